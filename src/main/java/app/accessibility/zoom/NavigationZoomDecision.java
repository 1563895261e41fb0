/*
 * Immutable pairing of a distance band with the zoom action chosen for it, compared and hashed by
 * both values.
 */
package app.accessibility.zoom;

/** Decisión de zoom de navegación. */
public final class NavigationZoomDecision {
    public final DistanceBand band;
    public final ZoomAction action;

    public NavigationZoomDecision(DistanceBand band, ZoomAction action) {
        this.band = band;
        this.action = action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NavigationZoomDecision)) return false;
        NavigationZoomDecision that = (NavigationZoomDecision) other;
        // Both fields are enums, so == is value equality. hashCode takes the band hash times 31
        // plus the action hash, and throws if either field is null.
        return band == that.band && action == that.action;
    }

    @Override
    public int hashCode() {
        int result = band.hashCode() * 31;
        return action.hashCode() + result;
    }

    @Override
    public String toString() {
        return "NavigationZoomDecision(band=" + band + ", action=" + action + ")";
    }
}
