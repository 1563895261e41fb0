/*
 * Click listener that passes the holder's journey id to the service's handleJourneyAction. Mode 0
 * passes false, and any other mode passes true.
 */
package app.ride.journey;

import android.view.View;

import com.rutarentable.app.capture.RideAccessibilityService;

public final class ServiceToggleListener implements View.OnClickListener {
    public final int mode;
    public final RideAccessibilityService service;
    /**
     * Its journeyId is read on each click rather than copied when the listener is built.
     */
    public final OriginPaymentPrompt holder;

    public ServiceToggleListener(RideAccessibilityService service, OriginPaymentPrompt holder, int mode) {
        this.mode = mode;
        this.service = service;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                RideAccessibilityService accessibilityService = RideAccessibilityService.instance;
                this.service.handleJourneyAction(this.holder.journeyId, false);
                return;
            default:
                RideAccessibilityService currentInstance = RideAccessibilityService.instance;
                this.service.handleJourneyAction(this.holder.journeyId, true);
                return;
        }
    }
}
