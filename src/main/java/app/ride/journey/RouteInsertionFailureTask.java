/*
 * Runs after an isolated route-insertion calculation throws. It drops the offer's key from the
 * service's pending set and logs a diagnostic with the error message and the calculation duration.
 * It then marks the offer's insertion as failed under the same code.
 */
package app.ride.journey;

import com.rutarentable.app.capture.RideAccessibilityService;

import java.util.Map;

import app.collections.MapCapacity;
import app.diagnostics2.DetectedRideOffer;
import kotlin.Pair;

public final class RouteInsertionFailureTask implements Runnable {
    public final Throwable error;
    public final long durationMillis;
    public final String key;
    public final DetectedRideOffer ride;
    public final RideAccessibilityService service;

    public RouteInsertionFailureTask(RideAccessibilityService service, String key, DetectedRideOffer ride, Throwable error, long durationMillis) {
        this.service = service;
        this.key = key;
        this.ride = ride;
        this.error = error;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void run() {
        RideAccessibilityService rideAccessibilityService = this.service;
        // Done first, so the key leaves the pending set even if logging or marking later throws.
        rideAccessibilityService.pendingInsertionKeys.remove(this.key);
        Throwable failure = this.error;
        String message = failure.getMessage();
        if (message == null) {
            // getMessage may return null, and the empty string keeps the later take call working.
            message = "";
        }
        // Keeps at most the first 200 characters: a 500-character message is cut to 200, and a
        // shorter one passes unchanged.
        String details = kotlin.text.StringsKt.take(message, 200);
        String durationText = String.valueOf(this.durationMillis);
        Map extras = MapCapacity.mapOf(new Pair("calculationDurationMillis", durationText));
        DetectedRideOffer detectedRideOffer = this.ride;
        rideAccessibilityService.logDiagnostic("ROUTE_INSERTION_CALCULATION_FAILED", "Falló el cálculo aislado de compatibilidad multipedido", "ROUTE_INSERTION", detectedRideOffer, details, extras, 1000L);
        rideAccessibilityService.markInsertionFailed(detectedRideOffer, "ROUTE_INSERTION_CALCULATION_FAILED");
    }
}
