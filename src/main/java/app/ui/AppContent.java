/*
 * Draws one screen layout from captured app state. invoke either takes the short path or builds
 * three content lambdas and hands them to O.q_2.b. The first is built from the WorkMode and the
 * second from the menu callback. The third, AppBarActions, receives the selected-screen, drawer
 * and loading state holders together with the application, the inner content and the
 * DriverProfile. All eight fields are set once in the constructor and only read afterwards, so
 * each instance renders one fixed combination of inputs.
 */
package app.ui;

import com.rutarentable.app.RutaRentableApplication;

import app.delivery.DriverProfile;
import app.delivery.WorkMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppContent implements Function2 {
    public final WorkMode appState;
    public final Function0 onMenuClick;
    public final R.c0_2 selectedScreen;
    public final RutaRentableApplication application;
    public final Function2 content;
    public final DriverProfile repository;
    public final R.c0_2 drawerOpen;
    public final R.c0_2 isLoading;

    public AppContent(WorkMode appState, Function0 onMenuClick, R.c0_2 selectedScreen, RutaRentableApplication application, Function2 content, DriverProfile repository, R.c0_2 drawerOpen, R.c0_2 isLoading) {
        this.appState = appState;
        this.onMenuClick = onMenuClick;
        this.selectedScreen = selectedScreen;
        this.application = application;
        this.content = content;
        this.repository = repository;
        this.drawerOpen = drawerOpen;
        this.isLoading = isLoading;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        // When the low two bits of the second argument equal 2 and composer.B() returns true, only
        // composer.P() runs. Any other value, such as 0 or 3, goes to the else branch and builds
        // the layout.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            WorkMode appState = this.appState;
            // Variant 7 of DeliveryScreenContent fills the top slot and receives only the
            // WorkMode.
            Z.a_2 topBar = Z.f_2.c(-188222700, new DeliveryScreenContent(appState, 7), composer);
            Function0 onMenuClick = this.onMenuClick;
            // ScreenContent2 with variant 12 carries onMenuClick, so the menu callback is wired
            // into the bottom slot, not the top one.
            Z.a_2 bottomBar = Z.f_2.c(-261807278, new ScreenContent2(12, onMenuClick), composer);
            RutaRentableApplication application = this.application;
            R.c0_2 drawerOpen = this.drawerOpen;
            R.c0_2 isLoading = this.isLoading;
            R.c0_2 selectedScreen = this.selectedScreen;
            Function2 content = this.content;
            DriverProfile repository = this.repository;
            // AppBarActions gets the same state holder objects captured in the constructor, not
            // copies of their current values.
            O.q_2.b(topBar, null, bottomBar, Z.f_2.c(-1833519927, new AppBarActions(selectedScreen, application, content, repository, drawerOpen, isLoading), composer), 0.0f, null, null, composer, 3462, 242);
        }
        return Unit.INSTANCE;
    }
}
