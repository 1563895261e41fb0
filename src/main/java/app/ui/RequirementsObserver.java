package app.ui;

import android.content.Context;

import com.rutarentable.app.RutaRentableApplication;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.delivery.TechnicalEvent;

/**
 * On every resume this re-checks location permission, GPS and accessibility, updates the notice
 * holders, and saves a TechnicalEvent even when nothing changed.
 */
public final class RequirementsObserver implements LifecycleEventObserver {
    public final Context context;

    public final RutaRentableApplication application;

    public final R.c0_2 locationState;

    public final R.c0_2 gpsNoticeState;

    public final R.c0_2 gpsOkState;

    public final R.c0_2 gpsState;

    public final R.c0_2 accessibilityState;

    public final R.c0_2 autoStartState;

    public RequirementsObserver(Context context, RutaRentableApplication application, R.c0_2 locationState, R.c0_2 gpsNoticeState, R.c0_2 gpsOkState, R.c0_2 gpsState, R.c0_2 accessibilityState, R.c0_2 autoStartState) {
        this.context = context;
        this.application = application;
        this.locationState = locationState;
        this.gpsNoticeState = gpsNoticeState;
        this.gpsOkState = gpsOkState;
        this.gpsState = gpsState;
        this.accessibilityState = accessibilityState;
        this.autoStartState = autoStartState;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // All three checks are read once, before any state is written, so the holders, the
            // status text and the details map agree.
            boolean locationReady = RuleTextFields.hasLocationPermission(context);
            boolean gpsReady = RuleTextFields.isGpsEnabled(context);
            boolean accessibilityReady = RuleTextFields.isAccessibilityEnabled(context);
            locationState.setValue(locationReady);
            // Without location permission the GPS notice is forced on and the GPS result is not
            // applied. With permission, gpsState is updated only while gpsOkState is false.
            if (!locationReady) {
                Boolean gpsNotice = Boolean.valueOf(true);
                gpsNoticeState.setValue(gpsNotice);
            }
            else {
                if (!(Boolean) gpsOkState.getValue()) {
                    RuleTextFields.updateGpsNotice(gpsState, !gpsReady);
                }
            }
            // If accessibility is off and accessibilityState is false, autoStartState becomes
            // true. If it is off and that state is true, autoStartState is untouched. If it is on,
            // autoStartState becomes false.
            if (!accessibilityReady) {
                if (!(Boolean) accessibilityState.getValue()) {
                    RuleTextFields.updateAccessibilityState(autoStartState, true);
                }
            }
            else {
                RuleTextFields.updateAccessibilityState(autoStartState, false);
            }
            long now = System.currentTimeMillis();
            String status;
            // "Requisitos listos" only when all three checks pass. Any single failure gives the
            // pending status.
            if (locationReady && gpsReady) {
                if (accessibilityReady) {
                    status = "Requisitos listos";
                }
                else {
                    status = "Hay requisitos pendientes";
                }
            }
            else {
                status = "Hay requisitos pendientes";
            }
            // Details values are stored as the strings "true" or "false", not as booleans.
            Map details = MapsKt.e(new Pair[] { new Pair("locationPermission", String.valueOf(locationReady)), new Pair("gpsEnabled", String.valueOf(gpsReady)), new Pair("accessibilityEnabled", String.valueOf(accessibilityReady)) });
            TechnicalEvent event2 = new TechnicalEvent(now, "", "PERMISSIONS", "SYSTEM_REQUIREMENTS_CHECKED", "Se verificaron ubicación, GPS y Accesibilidad al abrir o regresar a la app", null, null, null, null, null, "", "", null, null, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(), "", status, details);
            application.saveEvent(event2);
        }
    }
}
