package app.ui;

import com.rutarentable.app.RutaRentableApplication;

import java.util.Map;

import app.delivery.LicenseState;
import app.delivery.TechnicalEvent;
import app.location.LocationSample;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Modes 0 and 1 open the update and differ only in the boolean passed. Any other mode logs a map
 * recenter.
 */
public final class LocationEventAction implements Function0 {
    public final int mode;
    public final RutaRentableApplication application;
    public final R.c0_2 state;

    public LocationEventAction(RutaRentableApplication application, R.c0_2 state, int mode) {
        this.mode = mode;
        this.application = application;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                AppActions.openUpdate(this.application, (LicenseState) this.state.getValue(), false);
                return Unit.INSTANCE;
            case 1:
                AppActions.openUpdate(this.application, (LicenseState) this.state.getValue(), true);
                return Unit.INSTANCE;
            default: {
                // The sample may be null when no location is known yet.
                LocationSample sample = (LocationSample) this.state.getValue();
                long now = System.currentTimeMillis();
                String provider = sample != null ? sample.provider : null;
                // Missing provider or accuracy becomes an empty string, so the event map never
                // holds null. For example, an accuracy of 12.5f is stored as "12.5".
                Pair providerPair = new Pair<>("provider", provider == null ? "" : provider);
                String accuracy = null;
                if (sample != null) {
                    Float accuracyMeters = sample.accuracyMeters;
                    if (accuracyMeters != null) {
                        accuracy = accuracyMeters.toString();
                    }
                }
                Map map = MapsKt.e(providerPair, new Pair<>("accuracyMeters", accuracy != null ? accuracy : ""));
                this.application.saveEvent(new TechnicalEvent(now, "", "GEOFENCE_EDITOR", "GEOFENCE_LOCATION_RECENTERED", "El usuario centró el mapa en su ubicación disponible", null, null, null, null, null, "", "", null, null, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), "", "", map));
                return Unit.INSTANCE;
            }
        }
    }
}
