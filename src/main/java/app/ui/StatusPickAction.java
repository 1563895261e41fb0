/*
 * Status picker callback: invoking it passes the captured delivery's id and one DeliveryState to
 * $onPicked, with $status choosing the state.
 */
package app.ui;

import app.delivery.ActiveDelivery;
import app.delivery.DeliveryState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StatusPickAction implements Function0 {
   public final int $status;
   public final Function2 $onPicked;
   public final ActiveDelivery ride;

   public StatusPickAction(Function2 onPicked, ActiveDelivery ride, int status) {
      this.$status = status;
      this.$onPicked = onPicked;
      this.ride = ride;
   }

   @Override
   public final Object invoke() {
      // 0 gives STILL_ACTIVE, 1 gives STILL_TO_PICKUP, 2 gives PICKED_UP and 3 gives
      // STILL_TO_DESTINATION. 4 and any other value, negatives included, give DELIVERED.
      switch (this.$status) {
         case 0:
            // $onPicked runs before invoke returns, and its own return value is discarded.
            this.$onPicked.invoke(this.ride.id, DeliveryState.STILL_ACTIVE);
            return Unit.INSTANCE;
         case 1:
            this.$onPicked.invoke(this.ride.id, DeliveryState.STILL_TO_PICKUP);
            return Unit.INSTANCE;
         case 2:
            this.$onPicked.invoke(this.ride.id, DeliveryState.PICKED_UP);
            return Unit.INSTANCE;
         case 3:
            this.$onPicked.invoke(this.ride.id, DeliveryState.STILL_TO_DESTINATION);
            return Unit.INSTANCE;
         default:
            this.$onPicked.invoke(this.ride.id, DeliveryState.DELIVERED);
            return Unit.INSTANCE;
      }
   }
}
