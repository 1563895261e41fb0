/*
 * Immutable pair of a starting distance in km and a per-km rate, compared and hashed by both
 * fields.
 */
package app.delivery;

public final class DistanceRateBand {
    public final double fromKm;
    public final double ratePerKm;

    public DistanceRateBand(final double fromKm, double ratePerKm) {
        super();
        this.fromKm = fromKm;
        this.ratePerKm = ratePerKm;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DistanceRateBand)) {
            return false;
        }
        DistanceRateBand band = (DistanceRateBand) other;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        if (Double.compare(fromKm, band.fromKm) != 0) {
            return false;
        }
        return Double.compare(ratePerKm, band.ratePerKm) == 0;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the same two fields that equals checks, so equal bands get equal hashes.
        return Double.hashCode(this.ratePerKm) + (Double.hashCode(this.fromKm) * 31);
    }

    @Override
    public String toString() {
        return "DistanceRateBand(fromKm=" + fromKm + ", ratePerKm=" + ratePerKm + ')';
    }
}
