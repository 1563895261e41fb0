/*
 * Lists delivery progress stages and three ways a delivery can be cancelled.
 */
package app.delivery;

public enum DeliveryState {
   STILL_ACTIVE,
   STILL_TO_PICKUP,
   PICKED_UP,
   STILL_TO_DESTINATION,
   DELIVERED,
   CANCELLED_BY_CUSTOMER,
   CANCELLED_BY_DRIVER,
   CANCELLED_OTHER;
}
