/*
 * Turns a cancel choice into a request: invoking it builds a Pair of the captured delivery's id
 * and a cancellation state chosen by $status, then hands that pair to $cancelRequest through
 * setValue.
 */
package app.ui;

import app.delivery.ActiveDelivery;
import app.delivery.DeliveryState;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class CancelReasonAction implements Function0 {
   public final int $status;
   public final ActiveDelivery ride;
   public final R.c0_2 $cancelRequest;

   public CancelReasonAction(ActiveDelivery ride, R.c0_2 cancelRequest, int status) {
      this.$status = status;
      this.ride = ride;
      this.$cancelRequest = cancelRequest;
   }

   @Override
   public final Object invoke() {
      // Status 0 maps to CANCELLED_BY_CUSTOMER and 1 maps to CANCELLED_BY_DRIVER; every other
      // value, negatives included, falls to CANCELLED_OTHER.
      switch (this.$status) {
         case 0: {
            Pair pair = new Pair<>(this.ride.id, DeliveryState.CANCELLED_BY_CUSTOMER);
            Regex regex = RuleTextFields.pattern;
            // The branches differ only in the state; the id always comes from ride.
            this.$cancelRequest.setValue(pair);
            return Unit.INSTANCE;
         }
         case 1: {
            Pair pair = new Pair<>(this.ride.id, DeliveryState.CANCELLED_BY_DRIVER);
            Regex regex = RuleTextFields.pattern;
            this.$cancelRequest.setValue(pair);
            return Unit.INSTANCE;
         }
         default: {
            Pair pair = new Pair<>(this.ride.id, DeliveryState.CANCELLED_OTHER);
            Regex regex = RuleTextFields.pattern;
            this.$cancelRequest.setValue(pair);
            return Unit.INSTANCE;
         }
      }
   }
}
