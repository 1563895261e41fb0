/*
 * Snapshot of a travel route: its stops, running distance and minute totals, overall distance, and
 * per-delivery dropoff minutes. The constructor stores the given collections as they are and
 * derives two values from them, a total of minutes and a stop label. Equality, hashing and text
 * use only the five given values, never the derived ones.
 */
package app.accessibility.zoom;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.delivery.RouteStop;

import app.repository.MappingFunction;
import collections.ListUtils;

/**
 * Snapshot de una ruta de viaje.
 */
public final class RouteSnapshot {

    public final ArrayList<RouteStop> stops;
    public final ArrayList<Double> cumulativeDistancesKm;
    public final ArrayList<Double> cumulativeMinutes;
    public final double distanceKm;
    public final LinkedHashMap<String, Double> dropoffMinutesByDelivery;

    // --- Campos derivados (calculados en el constructor) ---
    public final double totalMinutes;
    public final String stopsLabel;

    public RouteSnapshot(
        ArrayList<RouteStop> stops,
        ArrayList<Double> cumulativeDistancesKm,
        ArrayList<Double> cumulativeMinutes,
        double distanceKm,
        LinkedHashMap<String, Double> dropoffMinutesByDelivery
    ) {
        this.stops = stops;
        this.cumulativeDistancesKm = cumulativeDistancesKm;
        this.cumulativeMinutes = cumulativeMinutes;
        this.distanceKm = distanceKm;
        this.dropoffMinutesByDelivery = dropoffMinutesByDelivery;

        // The total comes from the final entry of cumulativeMinutes, so a list ending in 15.0
        // gives 15.0. When the lookup yields null, the total falls back to 0.0.
        Double lastCumulative = (Double) ListUtils.lastOrNull(cumulativeMinutes);
        this.totalMinutes = lastCumulative != null ? lastCumulative.doubleValue() : 0.0;
        // The label is computed once, here, from stops with "|" passed as the separator. Changing
        // the stops or minutes lists later leaves this label and totalMinutes as they were.
        this.stopsLabel = ListUtils.joinToString(stops, "|", null, null, (kotlin.jvm.functions.Function1) new MappingFunction(7), 30);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RouteSnapshot)) return false;
        RouteSnapshot that = (RouteSnapshot) other;
        // ArrayList equality depends on element order. The LinkedHashMap comparison is plain Map
        // equality, so the same dropoff entries inserted in a different order still match.
        return stops.equals(that.stops)
            && cumulativeDistancesKm.equals(that.cumulativeDistancesKm)
            && cumulativeMinutes.equals(that.cumulativeMinutes)
            && Double.compare(distanceKm, that.distanceKm) == 0
            && dropoffMinutesByDelivery.equals(that.dropoffMinutesByDelivery);
    }

    @Override
    public int hashCode() {
        int result = stops.hashCode() * 31;
        result = (cumulativeDistancesKm.hashCode() + result) * 31;
        result = (cumulativeMinutes.hashCode() + result) * 31;
        result = androidx.recyclerview.widget.j.b(distanceKm, result, 31);
        return dropoffMinutesByDelivery.hashCode() + result;
    }

    @Override
    public String toString() {
        return "RouteSnapshot(stops=" + stops + ", cumulativeDistancesKm=" + cumulativeDistancesKm
            + ", cumulativeMinutes=" + cumulativeMinutes + ", distanceKm=" + distanceKm
            + ", dropoffMinutesByDelivery=" + dropoffMinutesByDelivery + ")";
    }
}
