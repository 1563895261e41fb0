package app.accessibility.zoom;

/** Estado de un punto respecto a su geocerca. */
public enum GeofenceStatus {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    INSIDE,
    BORDERLINE,
    OUTSIDE,
    INVALID_GEOFENCE
}
