/*
 * Performs one of three side effects chosen by classId, with its five Object fields cast to
 * different types in each branch. classId 0 clears a state holder and then runs one of three
 * callbacks picked by a HistoryClearScope ordinal. classId 1 opens a URL with an Android VIEW
 * intent and reports the outcome to a three-argument callback. classId 2 reads three holders,
 * passes their values to a Function3 and then sets a fourth holder to false.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import app.delivery.AnchorDelivery;
import app.delivery.DeliveryRoutePlan;
import app.delivery.OptimizedDeliveryRoute;
import kotlin.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SideEffectAction implements Function0 {
   public final int classId;
   public final Object returnLabel;
   public final Object contextToken;
   public final Object onHome;
   public final Object onDismiss;
   public final Object onClose;

   /**
    * Used for classId 0 and 1; contextToken must be a Function, and the other fields are cast
    * according to the branch.
    */
   public SideEffectAction(Object returnLabel, Function contextToken, Object onHome, Object onDismiss, Object onClose, int classId) {
      this.classId = classId;
      this.returnLabel = returnLabel;
      this.contextToken = contextToken;
      this.onHome = onHome;
      this.onDismiss = onDismiss;
      this.onClose = onClose;
   }

   /**
    * Sets classId 2: returnLabel is the Function3, onClose, contextToken and onHome supply its
    * three arguments, and onDismiss is the flag cleared afterwards.
    */
   public SideEffectAction(Function3 returnLabel, R.c0_2 onClose, R.c0_2 contextToken, R.c0_2 onHome, R.c0_2 onDismiss) {
      this.classId = 2;
      this.returnLabel = returnLabel;
      this.onClose = onClose;
      this.contextToken = contextToken;
      this.onHome = onHome;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke() {
      Object onDismiss = this.onDismiss;
      Object returnLabel = this.returnLabel;
      Object onHome = this.onHome;
      Object contextToken = this.contextToken;
      Object onClose = this.onClose;
      String eventName;
      String message;
      StringBuilder details;
      boolean opened;
      switch(classId) {
      // Clearing onClose comes before the dispatch, so a callback that reads that holder already
      // sees null.
      case 0:
         ((R.c0_2)onClose).setValue(null);
         int choice = ((HistoryClearScope)returnLabel).ordinal();
         // Ordinal 0 runs contextToken, 1 runs onHome and 2 runs onDismiss; any later constant
         // throws NoWhenBranchMatchedException after the holder has already been cleared.
         if (choice != 0) {
            if (choice != 1) {
               if (choice != 2) {
                  throw new NoWhenBranchMatchedException();
               }

               ((Function0)onDismiss).invoke();
            } else {
               ((Function0)onHome).invoke();
            }
         } else {
            ((Function0)contextToken).invoke();
         }

         return Unit.INSTANCE;
      case 1:
         // Here onClose is the Context and returnLabel the URL. With a null URL, nothing is opened
         // and nothing is reported.
         Context context = (Context)onClose;
         String url = (String)returnLabel;
         if (url != null) {
            Object result;
            // Any Throwable from startActivity, such as ActivityNotFoundException when no app
            // handles the URI, is caught and wrapped by ResultKt.createFailure. The action
            // therefore does not throw, and failed becomes true.
            try {
               context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
               result = Unit.INSTANCE;
            } catch (Throwable e) {
               result = ResultKt.createFailure(e);
            }

            boolean failed = result instanceof Result.Failure;
            if (!failed) {
               eventName = "MAPS_MULTI_STOP_ROUTE_OPENED";
            } else {
               eventName = "MAPS_MULTI_STOP_ROUTE_OPEN_FAILED";
            }

            if (!failed) {
               message = "Google Maps se abrió con una ruta formada por coordenadas confirmadas";
            } else {
               message = "No se pudo abrir Google Maps con la ruta preparada";
            }

            // The details text has the form opened=<bool>; stops=<count>; currentSource=<text>,
            // e.g. opened=true; stops=4; currentSource=... for a successfully opened four-stop
            // route.
            details = new StringBuilder("opened=");
            if (failed) {
               opened = false;
            } else {
               opened = true;
            }

            details.append(opened);
            details.append("; stops=");
            details.append(((List)((OptimizedDeliveryRoute)onHome).stops).size());
            details.append("; currentSource=");
            // The current location's source text goes through C5.q_2.Q with 100 before it is
            // appended.
            details.append(C5.q_2.Q(100, ((DeliveryRoutePlan)onDismiss).currentLocation.sourceText));
            ((Function3)contextToken).invoke(eventName, message, details.toString());
         }
         break;
      default:
         // The first two holders are read as Strings and the third as an AnchorDelivery, all at
         // run time. onDismiss is set to false only after the callback returns, and stays
         // unchanged if it throws.
         String firstValue = (String)((R.c0_2)onClose).getValue();
         String secondValue = (String)((R.c0_2)contextToken).getValue();
         AnchorDelivery anchor = (AnchorDelivery)((R.c0_2)onHome).getValue();
         ((Function3)returnLabel).invoke(firstValue, secondValue, anchor);
         ((R.c0_2)onDismiss).setValue(Boolean.FALSE);
      }

      return Unit.INSTANCE;
   }
}
