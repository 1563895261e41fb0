/*
 * Defers drawing of the delivery edit sheet. It holds the ride, title, license state and eight
 * callbacks, and when invoked with a composer it forwards all of them to
 * AppActions.EditDeliverySheet.
 */
package app.ui;

import app.delivery.AnchorDelivery;
import app.delivery.LicenseState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeSheetAction implements Function2 {
   public final AnchorDelivery rideInfo;
   public final String title;
   public final LicenseState $licenseState;
   public final Function1 $onSelect;
   public final Function1 $onCancel;
   public final Function0 $onDismiss;
   public final Function1 $onConfirm;
   public final Function2 $content;
   public final Function0 $onBack;
   public final Function0 $onRequestSelect;

   /**
    * Arguments are stored in the order EditDeliverySheet receives them. Several share a function
    * type, so swapping two of them still compiles but wires the wrong callback.
    */
   public ComposeSheetAction(AnchorDelivery rideInfo, String title, LicenseState licenseState, Function1 onSelect, Function1 onCancel, Function0 onDismiss, Function1 onConfirm, Function2 content, Function0 onBack, Function0 onRequestSelect, int changed) {
      this.rideInfo = rideInfo;
      this.title = title;
      this.$licenseState = licenseState;
      this.$onSelect = onSelect;
      this.$onCancel = onCancel;
      this.$onDismiss = onDismiss;
      this.$onConfirm = onConfirm;
      this.$content = content;
      this.$onBack = onBack;
      this.$onRequestSelect = onRequestSelect;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The first argument must be an R.p; any other type makes the cast throw ClassCastException.
      R.p composerInstance = (R.p) composer;
      // The flag value passed on is built from the fixed constant through R.d_2.E on every call.
      int updatedChanged = R.d_2.E(805306369);
      AppActions.EditDeliverySheet(this.rideInfo, this.title, this.$licenseState, this.$onSelect, this.$onCancel, this.$onDismiss, this.$onConfirm, this.$content, this.$onBack, this.$onRequestSelect, composerInstance, updatedChanged);
      return Unit.INSTANCE;
   }
}
