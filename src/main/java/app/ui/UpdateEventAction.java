/*
 * Runs one of two user actions over two state holders and records a technical event for each. Mode
 * 0 copies the latest version name from the LicenseState into the second holder and logs that the
 * optional update was postponed. Any other mode clears the first holder, increments a counter in
 * the second and logs a location refresh request.
 */
package app.ui;

import com.rutarentable.app.RutaRentableApplication;

import java.util.Map;

import app.delivery.LicenseState;
import app.delivery.TechnicalEvent;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpdateEventAction implements Function0 {
    public final int mode;
    public final RutaRentableApplication application;
    /**
     * Holds a LicenseState in mode 0; in the other mode it is only ever set to null.
     */
    public final R.c0_2 primaryState;
    /**
     * Receives a version name in mode 0, but in the other mode it must hold a non-null Number or
     * the increment fails.
     */
    public final R.c0_2 secondaryState;

    public UpdateEventAction(RutaRentableApplication application, R.c0_2 mutableState, R.c0_2 mutableState_2, int mode) {
        this.mode = mode;
        this.application = application;
        this.primaryState = mutableState;
        this.secondaryState = mutableState_2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.secondaryState.setValue(((LicenseState) this.primaryState.getValue()).latestVersionName);
                long now = System.currentTimeMillis();
                Map map = l5.i.b(new Pair<>("latestVersionName", ((LicenseState) this.primaryState.getValue()).latestVersionName));
                this.application.saveEvent(new TechnicalEvent(now, "", "APP_STARTUP", "APP_UPDATE_OPTIONAL_DISMISSED", "El usuario decidió actualizar más tarde", null, null, null, null, null, "", "", null, null, java.util.Collections.emptyList(), java.util.Collections.emptyList(), "", "La aplicación continúa operativa", map));
                return Unit.INSTANCE;
            }
            default:
                this.primaryState.setValue(null);
                // For example, a stored 4 becomes 5.
                this.secondaryState.setValue(((Number) this.secondaryState.getValue()).intValue() + 1);
                this.application.saveEvent(new TechnicalEvent(System.currentTimeMillis(), "", "GEOFENCE_EDITOR", "GEOFENCE_LOCATION_REFRESH_TAPPED", "El usuario solicitó actualizar su ubicación desde geocercas", null, null, null, null, null, "", "", null, null, java.util.Collections.emptyList(), java.util.Collections.emptyList(), "", "", java.util.Collections.emptyMap()));
                return Unit.INSTANCE;
        }
    }
}
