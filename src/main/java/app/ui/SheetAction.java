/*
 * Serves four AppActions sheet calls from one class, choosing by a classId that each constructor
 * fixes: decisionSheet for 0, textInputSheet for 1, licenseSheet for 2 and editSheet for 3. Fields
 * are stored as Object and Function and cast back in invoke. Each branch therefore depends on its
 * constructor having put matching types into target, value, onCancel and onConfirm; a mismatch
 * fails with ClassCastException only when invoked.
 */
package app.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.delivery.DecisionRecord;
import app.delivery.DriverProfile;
import app.delivery.LicenseState;

public final class SheetAction implements Function2 {
   public final int classId;
   public final Object target;
   public final Object value;
   public final Function onCancel;
   public final Function onConfirm;

   /**
    * Sets classId 0: target is a DecisionRecord, value a String, and both callbacks are Function0.
    */
   public SheetAction(DecisionRecord target, String value, Function0 onCancel, Function0 onConfirm, int flags) {
      this.classId = 0;
      this.target = target;
      this.value = value;
      this.onCancel = onCancel;
      this.onConfirm = onConfirm;
   }

   /**
    * Sets classId 2: onConfirm holds a Function2 and onCancel a Function0, used as apply and
    * dismiss.
    */
   public SheetAction(DriverProfile target, LicenseState value, Function2 onConfirm, Function0 onCancel, int flags) {
      this.classId = 2;
      this.target = target;
      this.value = value;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
   }

   /**
    * Sets classId 1 with value before target, both Strings. onCancel holds a Function1 that invoke
    * passes as the value-change callback, and onConfirm holds a Function2 passed as submit.
    */
   public SheetAction(String value, String target, Function1 onCancel, Function2 onConfirm, int flags) {
      this.classId = 1;
      this.value = value;
      this.target = target;
      this.onCancel = onCancel;
      this.onConfirm = onConfirm;
   }

   /**
    * Sets classId 3: target holds a Function1 rather than a domain object and is cast back to
    * Function1 in invoke.
    */
   public SheetAction(String value, Function1 target, Function2 onConfirm, Function0 onCancel, int flags) {
      this.classId = 3;
      this.value = value;
      this.target = target;
      this.onConfirm = onConfirm;
      this.onCancel = onCancel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int classId = this.classId;
      R.p composer = (R.p)composerArg;
      int changed;
      switch(classId) {
      case 0:
         // Each branch passes its own fixed value through R.d_2.E (1, 3073, 3145 or 3073), and the
         // second invoke argument is never read.
         changed = R.d_2.E(1);
         Function0 cancel = (Function0)this.onCancel;
         Function0 confirm = (Function0)this.onConfirm;
         AppActions.decisionSheet((DecisionRecord)this.target, (String)this.value, cancel, confirm, composer, changed);
         break;
      case 1:
         changed = R.d_2.E(3073);
         Function1 valueChange = (Function1)this.onCancel;
         Function2 submit = (Function2)this.onConfirm;
         AppActions.textInputSheet((String)this.value, (String)this.target, valueChange, submit, composer, changed);
         break;
      case 2:
         changed = R.d_2.E(3145);
         Function2 apply = (Function2)this.onConfirm;
         Function0 dismiss = (Function0)this.onCancel;
         AppActions.licenseSheet((DriverProfile)this.target, (LicenseState)this.value, apply, dismiss, composer, changed);
         break;
      // Only the fourth constructor sets classId 3, so this branch is reached only through it.
      default:
         changed = R.d_2.E(3073);
         Function2 save = (Function2)this.onConfirm;
         Function0 close = (Function0)this.onCancel;
         AppActions.editSheet((String)this.value, (Function1)this.target, save, close, composer, changed);
      }

      return Unit.INSTANCE;
   }
}
