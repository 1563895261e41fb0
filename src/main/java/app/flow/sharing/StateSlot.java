/*
 * Per-collector slot whose only state is one volatile reference, read and written through
 * STATE_UPDATER. a() claims a free slot by setting that reference to H5.T_2.b. b() frees the slot
 * by clearing the reference back to null.
 */
package app.flow.sharing;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.coroutines.Continuation;

public final class StateSlot extends I5.d_2 {

    private volatile Object _state$volatile;

    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(StateSlot.class, Object.class, "_state$volatile");

    @Override
    public final boolean a(I5.b_2 slots) {
        boolean added = false;
        // A non-null state means the slot is already claimed, so a() returns false and changes
        // nothing.
        if (STATE_UPDATER.get(this) != null) {
        } else {
            STATE_UPDATER.set(this, H5.T_2.b);
            added = true;
        }
        return added;
    }


    @Override
    public final Continuation[] b(I5.b_2 slots) {
        STATE_UPDATER.set(this, null);
        return I5.c_2.a;
    }

}
