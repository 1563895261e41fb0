/*
 * Start policy set by a non-negative stop timeout in milliseconds. start() builds an H5.c0_2
 * command block from this policy and wraps it with the scope holder in an I5.o_2. It then pairs
 * that with an H5.d0_2 inside an H5.t_2 and passes the result to H5.T_2.g for the returned
 * FlowStart. Equality, hashing and the text form all depend only on the timeout.
 */
package app.flow.sharing;

import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.EmptyCoroutineContext;

public final class WhileSubscribedPolicy implements SharingStartPolicy {

    public final long stopTimeoutMillis;

    public WhileSubscribedPolicy(long stopTimeoutMillis) {
        this.stopTimeoutMillis = stopTimeoutMillis;
        // Validation runs after assignment, yet no instance escapes. For example, -1 fails with
        // "stopTimeout(-1 ms) cannot be negative".
        if (stopTimeoutMillis < 0) {
            String message = "stopTimeout(" + stopTimeoutMillis + " ms) cannot be negative";
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public FlowStart start(I5.H_2 scopeHolder) {
        H5.c0_2 command = new H5.c0_2(this, null);
        // Reading the field makes sure FlowDefaults is initialized.
        int defaultKind = FlowDefaults.DEFAULT_KIND;
        I5.o_2 activeSharing = new I5.o_2(command, scopeHolder, EmptyCoroutineContext.INSTANCE, -2, G5.a_2.SUSPEND);
        return H5.T_2.g(new H5.t_2(activeSharing, new H5.d0_2(2, null)));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WhileSubscribedPolicy && this.stopTimeoutMillis == ((WhileSubscribedPolicy)other).stopTimeoutMillis;
    }

    @Override
    public int hashCode() {
        int hash = Long.hashCode(this.stopTimeoutMillis);
        // Long.hashCode(Long.MAX_VALUE) is Integer.MIN_VALUE, so it only adds a fixed offset. A
        // 5000 ms timeout hashes to 155000 + Integer.MIN_VALUE, which is -2147328648.
        return hash * 0x1F + Long.hashCode(9223372036854775807L);
    }

    @Override
    public String toString() {
        ListBuilder builder = new ListBuilder(2);
        // A zero timeout adds no entry, so the text shows only positive timeouts.
        if (this.stopTimeoutMillis > 0L) {
            builder.add("stopTimeout=" + this.stopTimeoutMillis + "ms");
        }

        return "SharingStarted.WhileSubscribed(" + l5.f_2.H(l5.b_2.b(builder), null, null, null, null, 63) + ")";
    }
}
