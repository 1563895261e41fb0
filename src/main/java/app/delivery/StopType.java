/*
 * Marks a route stop as either a pickup or a dropoff.
 */
package app.delivery;

public enum StopType {
    PICKUP,
    DROPOFF;
}
