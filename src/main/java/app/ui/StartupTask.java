package app.ui;

import com.rutarentable.app.RutaRentableApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each case launches a different suspend task in scope for application. invoke returns without
 * waiting for it. Any index above 2 runs ServiceRefreshLambda. Case 2 is the manual marker
 * (ManualMarkerCoroutine, the one other task that takes the application alone).
 */
public final class StartupTask implements Function0 {
    public final int caseIndex;

    public final kotlinx.coroutines.CoroutineScope scope;

    public final RutaRentableApplication application;

    public StartupTask(kotlinx.coroutines.CoroutineScope scope,RutaRentableApplication application,int caseIndex) {
        this.caseIndex = caseIndex;
        this.scope = scope;
        this.application = application;
    }

    public Object invoke() {
        switch (this.caseIndex) {
              case 0:
                    E5.I_2.i(this.scope, null, new InitAppDataTask(application), 3);
                    return Unit.INSTANCE;
                case 1:
                    E5.I_2.i(scope, null, new PlacesKeyClearer(application), 3);
                    return Unit.INSTANCE;
                 case 2:
                    E5.I_2.i(this.scope,null,new ManualMarkerCoroutine(this.application),3);
                    return Unit.INSTANCE;
                default:
                    E5.I_2.i(scope, null, new ServiceRefreshLambda(application), 3);
                    return Unit.INSTANCE;
        }
    }
}
