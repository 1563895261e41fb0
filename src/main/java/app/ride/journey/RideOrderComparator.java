/*
 * Orders detected ride offers in two steps. The wrapped comparator, cast to RouteComparator,
 * decides first. Only a tie falls back to the service's offer timestamps, compared in reverse so
 * the higher timestamp sorts first. The comparator and the compared elements must have those exact
 * types, or compare throws ClassCastException.
 */
package app.ride.journey;

import com.rutarentable.app.capture.RideAccessibilityService;

import java.util.Comparator;

import app.diagnostics2.DetectedRideOffer;
import app.focus.RouteComparator;
import kotlin.comparisons.ComparisonsKt;

public final class RideOrderComparator implements Comparator {
    /**
     * Picks a branch in compare. Both branches apply the same rule, so every mode value gives the
     * same order.
     */
    public final int mode;
    public final Comparator baseComparator;
    public final RideAccessibilityService service;

    public RideOrderComparator(Comparator baseComparator, RideAccessibilityService service, int mode) {
        this.mode = mode;
        this.baseComparator = baseComparator;
        this.service = service;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        switch (this.mode) {
            case 0:
                result = ((RouteComparator) this.baseComparator).compare(first, second);
                if (result == 0) {
                    DetectedRideOffer secondOffer = (DetectedRideOffer) second;
                    RideAccessibilityService rideAccessibilityService = this.service;
                    // Second is passed before first, which reverses the tie-break. With timestamps
                    // 100 for first and 200 for second, compareValues(200, 100) is positive, so
                    // the offer stamped 200 sorts ahead.
                    result = ComparisonsKt.compareValues(RideAccessibilityService.offerTimestamp(rideAccessibilityService, secondOffer), RideAccessibilityService.offerTimestamp(rideAccessibilityService, (DetectedRideOffer) first));
                }
                return result;
            default:
                result = ((RouteComparator) this.baseComparator).compare(first, second);
                if (result == 0) {
                    DetectedRideOffer otherOffer = (DetectedRideOffer) second;
                    RideAccessibilityService otherService = this.service;
                    result = ComparisonsKt.compareValues(RideAccessibilityService.offerTimestamp(otherService, otherOffer), RideAccessibilityService.offerTimestamp(otherService, (DetectedRideOffer) first));
                }
                return result;
        }
    }
}
