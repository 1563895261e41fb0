package app.accessibility.zoom;

/** Estado de disponibilidad de la ubicación. */
public enum LocationAvailability {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    READY,
    PERMISSION_MISSING,
    PROVIDER_DISABLED
}
