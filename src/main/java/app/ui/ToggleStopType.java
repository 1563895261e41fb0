/*
 * Click action that reports a toggle to onToggle. Kind 0 sends StopType.PICKUP and every other
 * kind sends StopType.DROPOFF, always with the opposite of enabled.
 */
package app.ui;

import app.delivery.StopType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToggleStopType implements Function0 {
    public final int kind;
    public final Function2 onToggle;
    public final boolean enabled;

    public ToggleStopType(Function2 function2, boolean z, int i) {
        this.kind = i;
        this.onToggle = function2;
        this.enabled = z;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Function2 function2 = this.onToggle;
                StopType stopType = StopType.PICKUP;
                // The negation means a stop type that is currently enabled is sent false; for
                // example, enabled true with kind 0 calls onToggle(PICKUP, false).
                Boolean valueOf = Boolean.valueOf(!this.enabled);
                function2.invoke(stopType, valueOf);
                break;
            default:
                Function2 function22 = this.onToggle;
                StopType stopType2 = StopType.DROPOFF;
                Boolean valueOf2 = Boolean.valueOf(!this.enabled);
                function22.invoke(stopType2, valueOf2);
                break;
        }
        return Unit.INSTANCE;
    }
}
