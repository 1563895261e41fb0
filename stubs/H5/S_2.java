// Shrunk kotlinx.coroutines SharedFlowImpl (internal there), with the members a subscriber slot uses: r the index a new
// collector starts at, s the lowest collector index, v(oldIndex) = updateCollectorIndexLocked (type and members only).
package H5;

import kotlin.coroutines.Continuation;

public abstract class S_2 extends I5.b_2 {
    public long r;
    public long s;

    public abstract Continuation[] v(long oldIndex);
}
