/*
 * Preset eager and lazy policies, plus a factory for subscription-based policies.
 */
package app.flow.sharing;

public final class SharingStarts {

    public static final SharingStartMode EAGERLY = new SharingStartMode(0);
    public static final SharingStartMode LAZILY  = new SharingStartMode(1);

    public static WhileSubscribedPolicy whileSubscribed(int flags) {
        // Bit 0 of flags selects a zero stop timeout; otherwise 5000 ms is used. For example,
        // flags 1 gives 0 and flags 2 gives 5000.
        long stopTimeout = (flags & 1) != 0 ? 0L : 5000L;
        return new WhileSubscribedPolicy(stopTimeout);
    }
}
