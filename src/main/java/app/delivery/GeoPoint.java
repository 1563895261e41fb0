/*
 * Immutable latitude/longitude point that rejects out-of-range coordinates on construction and can
 * render itself as a "lat,lon" string.
 */
package app.delivery;

public final class GeoPoint {
    public final double latitude;
    public final double longitude;

    public GeoPoint(final double latitude, final double longitude) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
        // The checks are written as negated comparisons so NaN also fails, because every
        // comparison with NaN is false. The valid ranges are [-90, 90] and [-180, 180]; for
        // example, latitude 90.5 throws IllegalArgumentException.
        if (!(-90.0 <= latitude) || !(latitude <= 90.0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!(-180.0 <= longitude) || !(longitude <= 180.0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /**
     * Uses Double's default text form, so (12.5, -3) becomes "12.5,-3.0".
     */
    public final String formatCoordinates() {
        return latitude + "," + longitude;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GeoPoint)) {
            return false;
        }
        GeoPoint point = (GeoPoint) other;
        if (Double.compare(latitude, point.latitude) != 0) {
            return false;
        }
        return Double.compare(longitude, point.longitude) == 0;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Double.hashCode(this.longitude) + (Double.hashCode(this.latitude) * 31);
    }

    @Override
    public String toString() {
        return "GeoPoint(latitude=" + latitude + ", longitude=" + longitude + ')';
    }
}
