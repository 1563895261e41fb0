package app.accessibility.zoom;

/** Tipos de campo de una parada. */
public enum StopFieldType {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    ORIGIN,
    DESTINATION,
    CUSTOMER,
    FARE,
    DESCRIPTION
}
