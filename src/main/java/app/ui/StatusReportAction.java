/*
 * Reports a status change for one ServiceJourney by calling the stored Function2 with the journey
 * id and a DeliveryState chosen by classId. The mapping is 0 to DELIVERED, 1 to STILL_ACTIVE, 2 to
 * CANCELLED_BY_CUSTOMER, and any other value to CANCELLED_BY_DRIVER.
 */
package app.ui;

import app.delivery.DeliveryState;
import app.delivery.ServiceJourney;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StatusReportAction implements Function0 {
   public final int classId;
   public final Function2 callback;
   public final ServiceJourney order;

   /**
    * The callback's return value is discarded in every branch, and invoke always returns Unit.
    */
   public StatusReportAction(Function2 callback, ServiceJourney order, int classId) {
      this.classId = classId;
      this.callback = callback;
      this.order = order;
   }

   @Override
   public final Object invoke() {
      Function2 callback;
      String key;
      DeliveryState state;
      switch(classId) {
        case 0:
            this.callback.invoke(this.order.id, DeliveryState.DELIVERED);
            return Unit.INSTANCE;
        case 1:
            callback = this.callback;
            key = order.id;
            state = DeliveryState.STILL_ACTIVE;
            callback.invoke(key, state);
            break;
        case 2:
            callback = this.callback;
            key = order.id;
            state = DeliveryState.CANCELLED_BY_CUSTOMER;
            callback.invoke(key, state);
            break;
        // Any classId outside 0 to 2 ends here, so an unexpected value reports a driver
        // cancellation instead of failing.
        default:
            callback = this.callback;
            key = order.id;
            state = DeliveryState.CANCELLED_BY_DRIVER;
            callback.invoke(key, state);
            break;
      }

      return Unit.INSTANCE;
   }
}
