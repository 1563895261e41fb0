package app.ui;

import android.content.Context;

import com.rutarentable.app.RutaRentableApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.delivery.DriverProfile;

/**
 * The constructor fixes caseIndex: a state holder gives 1 and a Context gives 0. The Object-typed
 * context field holds either, and invoke casts it to match.
 */
public final class CheckAndLaunch implements Function0 {
    public final int caseIndex;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final RutaRentableApplication application;

    public final boolean enabled;

    public final Object context;

    public CheckAndLaunch(boolean enabled,kotlinx.coroutines.CoroutineScope scope,R.c0_2 context,RutaRentableApplication application) {
        this.caseIndex=1;
        this.enabled=enabled;
        this.scope = scope;
        this.context = context;
        this.application=application;
    }

    public CheckAndLaunch(boolean enabled, kotlinx.coroutines.CoroutineScope scope, RutaRentableApplication application,Context context) {
        this.caseIndex=0;
        this.enabled=enabled;
        this.scope = scope;
        this.application = application;
        this.context = context;
    }

    public Object invoke() {
        switch (this.caseIndex) {
              case 0:
                    // Nothing launches unless enabled is false.
                    if (!enabled) {
                        E5.I_2.i(scope, null, new RouteTrackingStartup(application, (Context) context), 3);
                    }

                    return Unit.INSTANCE;
                default:
                // && short-circuits, so the holder is read only when enabled is false. The holder
                // must contain a DriverProfile with history enabled for the launch to happen.
                if (!enabled && ((DriverProfile) ((R.c0_2) context).getValue()).historyEnabled) {
                    E5.I_2.i(scope, null, new ManualMarkerCoroutine(application), 3);
                }
                    return Unit.INSTANCE;
        }
    }
}
