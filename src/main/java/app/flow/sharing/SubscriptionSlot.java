/*
 * Slot bound to an H5.S_2 state that records which index its collector occupies; a negative
 * slotIndex marks it free. a() takes the state's r as its index. b() releases the index through
 * the state's v and returns the continuations that v yields.
 */
package app.flow.sharing;

import kotlin.coroutines.Continuation;

public final class SubscriptionSlot extends I5.d_2 {

    public long slotIndex;
    public E5.g_2 waiter;

    @Override
    public final boolean a(I5.b_2 slots) {
        H5.S_2 state = (H5.S_2)slots;
        long index;
        boolean added;
        if (this.slotIndex >= 0L) {
            added = false;
        } else {
            index = state.r;
            // Lowers the state's s to the claimed index when that index is smaller. For example, r
            // 10 with s 12 sets s to 10, while s 8 stays 8.
            if (index < state.s) {
                state.s = index;
            }

            this.slotIndex = index;
            added = true;
        }

        return added;
    }

    @Override
    public final Continuation[] b(I5.b_2 slots) {
        H5.S_2 state = (H5.S_2)slots;
        // The index is read before the reset to -1, so the state's v receives the slot's former
        // index.
        long index = this.slotIndex;
        this.slotIndex = -1;
        this.waiter = null;
        return state.v(index);
    }
}
