/*
 * Holds the limits a route insertion must respect: extra distance, delay to active deliveries and
 * pickup backtracking. The three limits are validated on construction. The average speed, road
 * distance factor and stop handling time are fixed at 20.0, 1.25 and 1.5, and in this class they
 * appear only in equals, hashCode and toString.
 */
package app.delivery;

import androidx.recyclerview.widget.j;

public final class InsertionConstraints {
    public final Double maxAdditionalDistanceKm;
    public final Double maxActiveDeliveryDelayMinutes;
    public final Double maxPickupBacktrackingKm;

    public InsertionConstraints(final Double maxAdditionalDistanceKm, final Double maxActiveDeliveryDelayMinutes, final Double maxPickupBacktrackingKm) {
        super();
        this.maxAdditionalDistanceKm = maxAdditionalDistanceKm;
        this.maxActiveDeliveryDelayMinutes = maxActiveDeliveryDelayMinutes;
        this.maxPickupBacktrackingKm = maxPickupBacktrackingKm;
        // Each check unboxes its Double, so a null limit throws NullPointerException here. A
        // negative or NaN limit fails the requirement, while -0.0 passes because -0.0 >= 0.0 is
        // true.
        if (!(maxAdditionalDistanceKm >= 0.0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(maxActiveDeliveryDelayMinutes >= 0.0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(maxPickupBacktrackingKm >= 0.0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InsertionConstraints)) {
            return false;
        }
        InsertionConstraints constraints = (InsertionConstraints) other;
        // Double.equals compares bit patterns, so a -0.0 limit and a 0.0 limit make two instances
        // unequal.
        if (!maxAdditionalDistanceKm.equals(constraints.maxAdditionalDistanceKm)) {
            return false;
        }
        if (!maxActiveDeliveryDelayMinutes.equals(constraints.maxActiveDeliveryDelayMinutes)) {
            return false;
        }
        if (!maxPickupBacktrackingKm.equals(constraints.maxPickupBacktrackingKm)) {
            return false;
        }
        // These compare fixed values to themselves, so they never return false; only the three
        // limits decide equality.
        if (Double.compare(20.0, 20.0) != 0) {
            return false;
        }
        if (Double.compare(1.25, 1.25) != 0) {
            return false;
        }
        return Double.compare(1.5, 1.5) == 0;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Double.hashCode(1.5) + j.b(1.25, j.b(20.0, (maxPickupBacktrackingKm.hashCode() + (maxActiveDeliveryDelayMinutes.hashCode() + (maxAdditionalDistanceKm.hashCode() * 31)) * 31) * 31, 31), 31);
    }

    @Override
    public String toString() {
        // Also prints the fixed speed, factor and handling values under their own labels.
        return "RouteInsertionConstraints(maxAdditionalDistanceKm=" + maxAdditionalDistanceKm + ", maxActiveDeliveryDelayMinutes=" + maxActiveDeliveryDelayMinutes + ", maxPickupBacktrackingKm=" + maxPickupBacktrackingKm + ", estimatedAverageSpeedKmh=" + 20.0 + ", roadDistanceFactor=" + 1.25 + ", estimatedStopHandlingMinutes=" + 1.5 + ')';
    }
}
