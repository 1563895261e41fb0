/*
 * Immutable value pairing when a reappearance was first seen with how many visibility checks in a
 * row have seen it. Equality, hashing and text all cover both fields.
 */
package app.accessibility.zoom;

/** Estado de reaparición durante la limpieza. */
public final class CleanupReappearanceState {
    public final long firstSeenAtMillis;
    public final int consecutiveVisibleChecks;

    /**
     * Takes the visible-check count before the first-seen time, the reverse of the field order.
     * Two int values compile in either order, so check the argument order at call sites.
     */
    public CleanupReappearanceState(int consecutiveVisibleChecks, long firstSeenAtMillis) {
        this.firstSeenAtMillis = firstSeenAtMillis;
        this.consecutiveVisibleChecks = consecutiveVisibleChecks;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CleanupReappearanceState)) return false;
        CleanupReappearanceState that = (CleanupReappearanceState) other;
        return firstSeenAtMillis == that.firstSeenAtMillis
            && consecutiveVisibleChecks == that.consecutiveVisibleChecks;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(firstSeenAtMillis) * 31;
        return Integer.hashCode(consecutiveVisibleChecks) + result;
    }

    @Override
    public String toString() {
        return "CleanupReappearanceState(firstSeenAtMillis=" + firstSeenAtMillis
            + ", consecutiveVisibleChecks=" + consecutiveVisibleChecks + ")";
    }

}
