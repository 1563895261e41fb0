/*
 * Immutable record of a route-compatibility wait: the load/retry stage reached, the time elapsed
 * so far, and the delay before the next retry.
 */
package app.accessibility.zoom;

import util.FileNameBuilder;

/** Decisión de espera de compatibilidad de ruta. */
public final class RouteCompatibilityWaitDecision {
    public final LoadRetryStage phase;
    public final long elapsedMillis;
    public final long retryInMillis;

    public RouteCompatibilityWaitDecision(LoadRetryStage phase, long elapsedMillis, long retryInMillis) {
        this.phase = phase;
        this.elapsedMillis = elapsedMillis;
        this.retryInMillis = retryInMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RouteCompatibilityWaitDecision)) return false;
        RouteCompatibilityWaitDecision that = (RouteCompatibilityWaitDecision) other;
        // All three fields must match for equality. phase is an enum, so == compares values.
        return phase == that.phase
            && elapsedMillis == that.elapsedMillis
            && retryInMillis == that.retryInMillis;
    }

    @Override
    public int hashCode() {
        // phase, then elapsedMillis, then retryInMillis feed the hash, so equal decisions hash
        // alike. A null phase throws NullPointerException.
        int result = FileNameBuilder.combineHash(phase.hashCode() * 31, 31, elapsedMillis);
        return Long.hashCode(retryInMillis) + result;
    }

    @Override
    public String toString() {
        return "RouteCompatibilityWaitDecision(phase=" + phase + ", elapsedMillis=" + elapsedMillis
            + ", retryInMillis=" + retryInMillis + ")";
    }
}
