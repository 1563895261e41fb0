package app.accessibility.zoom;

/** Estado visible del comprobador. */
public enum PickupCheckState {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    HIDDEN,
    LOCATING_GPS,
    VALIDATING_ADDRESS,
    ALLOWED,
    REJECTED,
    UNRESOLVED
}
