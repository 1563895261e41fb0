/*
 * Immutable x/y point in local coordinates, compared and hashed by value.
 */
package app.accessibility.zoom;

/** Punto en coordenadas locales. */
public final class LocalPoint {
    public final double x;
    public final double y;

    public LocalPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LocalPoint)) return false;
        LocalPoint that = (LocalPoint) other;
        // Double.compare treats NaN as equal to NaN and treats 0.0 as different from -0.0. This
        // matches Double.hashCode below, so equal points always hash alike.
        return Double.compare(x, that.x) == 0 && Double.compare(y, that.y) == 0;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(x) * 31;
        return Double.hashCode(y) + result;
    }

    @Override
    public String toString() {
        return "LocalPoint(x=" + x + ", y=" + y + ")";
    }

}
