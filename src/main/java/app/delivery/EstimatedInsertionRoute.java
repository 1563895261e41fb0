/*
 * Holds the result of a route estimate: the ordered list of stops with an estimated distance in km
 * and a duration in minutes. Equality, hashing and the text form all cover those three fields.
 */
package app.delivery;

import androidx.recyclerview.widget.j;

import java.util.ArrayList;

public final class EstimatedInsertionRoute {
    public final double estimatedDistanceKm;
    public final double estimatedDurationMinutes;
    public final ArrayList<EstimatedRouteStop> stops;

    public EstimatedInsertionRoute(ArrayList<EstimatedRouteStop> stops, double estimatedDistanceKm, double estimatedDurationMinutes) {
        // The list reference is stored as given, so later changes to the caller's list show up in
        // this route's equals, hashCode and toString.
        this.stops = stops;
        this.estimatedDistanceKm = estimatedDistanceKm;
        this.estimatedDurationMinutes = estimatedDurationMinutes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EstimatedInsertionRoute)) {
            return false;
        }
        EstimatedInsertionRoute estimatedInsertionRoute = (EstimatedInsertionRoute) other;
        // Stops are compared with List.equals, element by element in order, and the two doubles
        // then go through Double.compare.
        if (!this.stops.equals(estimatedInsertionRoute.stops)) {
            return false;
        }
        if (Double.compare(this.estimatedDistanceKm, estimatedInsertionRoute.estimatedDistanceKm) != 0) {
            return false;
        }
        return Double.compare(this.estimatedDurationMinutes, estimatedInsertionRoute.estimatedDurationMinutes) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.estimatedDurationMinutes) + j.b(this.estimatedDistanceKm, this.stops.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "EstimatedInsertionRoute(stops=" + this.stops + ", estimatedDistanceKm=" + this.estimatedDistanceKm + ", estimatedDurationMinutes=" + this.estimatedDurationMinutes + ')';
    }
}
