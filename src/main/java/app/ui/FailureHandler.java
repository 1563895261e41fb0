/*
 * Turns a failed task into a call to RuleTextFields.reportFailure. That call receives both stored
 * Function3 values, the RoutePointType, the tag and the three R.c0_2 values. The exception is not
 * forwarded, only its simple class name.
 */
package app.ui;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.jvm.functions.Function3;

public final class FailureHandler implements OnFailureListener {
    public final Function3 transform;
    public final RoutePointType scope;
    public final Function3 action;
    public final String tag;
    public final R.c0_2 stateA;
    public final R.c0_2 stateB;
    public final R.c0_2 stateC;

    /**
     * States come first here and the two Function3 values last. reportFailure instead receives
     * transform first and the states after the tag.
     */
    public FailureHandler(R.c0_2 mutableState, R.c0_2 mutableState2, R.c0_2 mutableState3, RoutePointType routePointType, String str, Function3 function3, Function3 function32) {
        this.transform = function3;
        this.scope = routePointType;
        this.action = function32;
        this.tag = str;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.stateC = mutableState3;
    }

    @Override
    public final void onFailure(Exception exception) {
        // A java.io.IOException, for example, becomes just "IOException", so neither the message
        // nor the stack trace reaches reportFailure.
        String simpleName = exception.getClass().getSimpleName();
        RoutePointType routePointType = this.scope;
        Function3 function3 = this.action;
        String str = this.tag;
        R.c0_2 mutableState = this.stateA;
        R.c0_2 mutableState2 = this.stateB;
        R.c0_2 mutableState3 = this.stateC;
        RuleTextFields.reportFailure(this.transform, routePointType, function3, str, mutableState, mutableState2, mutableState3, simpleName);
    }
}
