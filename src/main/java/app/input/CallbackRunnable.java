/*
 * Runnable that delivers a stored int code to a target whose type depends on kind. Kind 0 feeds an
 * IntConsumer, kind 1 passes the code with a SideSheetBehavior's view to its t, and any other
 * value calls h on an o1.b_2. The target must match its kind, or run throws ClassCastException.
 * HandwritingDispatcher posts kind 0 to report gesture results.
 */
package app.input;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.function.IntConsumer;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int code;

    /**
     * The parameter order is code, then kind, then target, which differs from the field order.
     */
    public CallbackRunnable(int code, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ((IntConsumer)this.target).accept(this.code);
                return;
            }
            case 1: {
                SideSheetBehavior behavior = (SideSheetBehavior)this.target;
                View view = (View)behavior.p.get();
                // behavior.p may yield no view, and then the code is dropped.
                if(view != null) {
                    behavior.t(view, this.code, false);
                }
                return;
            }
            default: {
                ((o1.b_2)this.target).h(this.code);
                return;
            }
        }
    }
}
