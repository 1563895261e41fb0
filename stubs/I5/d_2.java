// Shrunk kotlinx.coroutines AbstractSharedFlowSlot (internal there): a = allocateLocked (claim the slot for a flow's
// collector), b = freeLocked (free it, returning the continuations to resume).
package I5;

import kotlin.coroutines.Continuation;

public abstract class d_2 {
    public abstract boolean a(b_2 flow);

    public abstract Continuation[] b(b_2 flow);
}
