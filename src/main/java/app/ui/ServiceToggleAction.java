/*
 * Starts one of three clean-up paths, chosen by mode, unless the stored inProgress flag is true,
 * in which case invoke does nothing. Each path first does its synchronous reset: cancelling the
 * capture recovery scheduler, resetting the accessibility capture, or both. It then hands a
 * clearing task to E5.I_2.i with the stored scope.
 */
package app.ui;

import com.rutarentable.app.RutaRentableApplication;
import com.rutarentable.app.capture.RideAccessibilityService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceToggleAction implements Function0 {
    public final int mode;
    public final boolean inProgress;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final RutaRentableApplication application;

    /**
     * This form always sets mode 1, the capture-clearing path.
     */
    public ServiceToggleAction(boolean inProgress, kotlinx.coroutines.CoroutineScope coroutineScope, RutaRentableApplication application) {
        this.mode = 1;
        this.inProgress = inProgress;
        this.scope = coroutineScope;
        this.application = application;
    }

    public ServiceToggleAction(boolean inProgress, RutaRentableApplication application, kotlinx.coroutines.CoroutineScope coroutineScope, int mode) {
        this.mode = mode;
        this.inProgress = inProgress;
        this.application = application;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // inProgress is fixed at construction, so an instance built while clearing is
                // running stays inert even after the clearing ends.
                if (!this.inProgress) {
                    this.application.getContainer().captureRecoveryScheduler.cancel();
                    E5.I_2.i(this.scope, null, new ClearRecoveryDataTask(this.application, null), 3);
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.inProgress) {
                    RideAccessibilityService.Companion.resetCapture();
                    E5.I_2.i(this.scope, null, new ClearCaptureDataTask(this.application, null), 3);
                }
                return Unit.INSTANCE;
            // Any mode other than 0 and 1 does both resets and then clears all data.
            default:
                if (!this.inProgress) {
                    RideAccessibilityService.Companion.resetCapture();
                    this.application.getContainer().captureRecoveryScheduler.cancel();
                    E5.I_2.i(this.scope, null, new ClearAllDataTask(this.application, null), 3);
                }
                return Unit.INSTANCE;
        }
    }
}
