package app.accessibility.zoom;

/** Secciones del detalle de una parada. */
public enum StopDetailSection {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    CUSTOMER,
    ORIGIN,
    DESTINATION,
    NOTES
}
