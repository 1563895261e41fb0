/*
 * Cancellation hook with two paths. For kind 0 it calls e and then f with I_2.b on a p0_2
 * session's d. For any other kind it calls b(null) on a C0_2.
 */
package app.input;

import E5.C0_2;

import G.c0_2;

import K.p0_2;

import L0.I_2;

import android.os.CancellationSignal;

public final class CancelListener implements CancellationSignal.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override  // android.os.CancellationSignal$OnCancelListener
    public final void onCancel() {
        if(this.kind != 0) {
            ((C0_2)this.target).b(null);
            return;
        }

        p0_2 session = (p0_2)this.target;
        // A null kind-0 target makes cancellation do nothing.
        if(session != null) {
            c0_2 state = session.d;
            if(state != null) {
                state.e(I_2.b);
            }

            // d is read again after e, so f acts on whatever d holds at that point; each call is
            // skipped when d is null.
            c0_2 stateAfter = session.d;
            if(stateAfter != null) {
                stateAfter.f(I_2.b);
            }
        }
    }
}
