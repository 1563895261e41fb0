/*
 * Gathers changed objects into four M sets and schedules invalidateNodes through scope.
 * onValueChanged adds an object to the set it is given and invokes scope with a D0.q_2 reference
 * to invalidateNodes. This happens only when the add returned true and the d values of pendingA to
 * pendingC sum to exactly 1.
 */
package app.ui.focus;

import s.M;
import s.Y_2;

public final class NodeInvalidationTracker {
    public final D0.s_2 scope;
    public final D0.q_2 observer;
    public final M pendingA;
    public final M pendingB;
    public final M pendingC;
    public final M pendingD;

    public NodeInvalidationTracker(D0.s_2 scope, D0.q_2 observer) {
        this.scope = scope;
        this.observer = observer;
        int i = Y_2.a;
        this.pendingA = new M();
        this.pendingB = new M();
        this.pendingC = new M();
        this.pendingD = new M();
    }

    /**
     * Checks pendingA, then pendingC, then pendingB; pendingD is not consulted.
     */
    public final boolean hasPending() {
        if (this.pendingA.c()) {
            return true;
        }
        if (this.pendingC.c()) {
            return true;
        }
        return this.pendingB.c();
    }

    public final void onValueChanged(M objectSet, Object obj) {
        boolean add = objectSet.d(obj);
        // With d values 0, 1, 0 after the add, the sum is 1 and scope is invoked. At 1, 1, 0 the
        // sum is 2 and nothing more is scheduled. An add that returns false never schedules.
        if (add && this.pendingA.d + this.pendingB.d + this.pendingC.d == 1) {
            D0.q_2 functionReference = new D0.q_2(0, this, NodeInvalidationTracker.class, "invalidateNodes", "invalidateNodes()V", 0, 15);
            this.scope.invoke(functionReference);
        }
    }
}
