/*
 * Carries one deferred capture action for the service, and the constructor used decides which. The
 * (service, enabled) form clears the pending-action flag, then either starts capture or records a
 * user stop and stops it. The (enabled, service) form either starts or pauses capture and leaves
 * both flags unchanged.
 */
package app.ride.journey;

import com.rutarentable.app.capture.RideAccessibilityService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceActionFunction implements Function0 {
    public final int mode;
    public final boolean enabled;
    public final RideAccessibilityService service;

    public ServiceActionFunction(RideAccessibilityService service, boolean enabled) {
        this.mode = 0;
        this.service = service;
        this.enabled = enabled;
    }

    /**
     * Differs from the other constructor only in argument order, and that order selects mode 1.
     */
    public ServiceActionFunction(boolean enabled, RideAccessibilityService service) {
        this.mode = 1;
        this.enabled = enabled;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                RideAccessibilityService rideAccessibilityService = this.service;
                // Cleared before branching, so it is reset whether capture starts or stops.
                rideAccessibilityService.actionPending = false;
                if (this.enabled) {
                    rideAccessibilityService.startCapture();
                } else {
                    // Set before stopCapture, so the flag is already in place while stopping runs.
                    rideAccessibilityService.stoppedByUser = true;
                    rideAccessibilityService.stopCapture();
                }
                return Unit.INSTANCE;
            default:
                RideAccessibilityService currentInstance = RideAccessibilityService.instance;
                boolean shouldStart = this.enabled;
                RideAccessibilityService targetService = this.service;
                if (shouldStart) {
                    targetService.startCapture();
                } else {
                    targetService.pauseCapture(true);
                }
                return Unit.INSTANCE;
        }
    }
}
