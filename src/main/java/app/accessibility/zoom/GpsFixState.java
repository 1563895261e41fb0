package app.accessibility.zoom;

/** Estado del fix GPS. */
public enum GpsFixState {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    STARTING,
    ACTIVE,
    STALE
}
