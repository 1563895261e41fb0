/*
 * Click action that starts background work only when isEnabled is false. It builds a
 * SettingsToggleLambda from the application object and the two states, and hands it to E5.I_2.i
 * with scope.
 */
package app.ui;

import com.rutarentable.app.RutaRentableApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchBackgroundTask implements Function0 {
    public final boolean isEnabled;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final RutaRentableApplication application;
    public final R.c0_2 errorState;
    public final R.c0_2 loadingState;

    public LaunchBackgroundTask(boolean z, kotlinx.coroutines.CoroutineScope coroutineScope, RutaRentableApplication rutaRentableApplication, R.c0_2 mutableState, R.c0_2 mutableState2) {
        this.isEnabled = z;
        this.scope = coroutineScope;
        this.application = rutaRentableApplication;
        this.errorState = mutableState;
        this.loadingState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // When isEnabled is true nothing is launched and the call still returns Unit.
        if (!isEnabled) {
            SettingsToggleLambda settingsToggleLambda = new SettingsToggleLambda(this.application, this.errorState, this.loadingState, null);
            // Passes null in the second slot and 3 as the last argument, with the lambda in
            // between.
            E5.I_2.i(this.scope, null, settingsToggleLambda, 3);
        }
        return Unit.INSTANCE;
    }
}
