package app.accessibility.zoom;

/** Banda de distancia. */
public enum DistanceBand {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    NEAR,
    MEDIUM,
    FAR
}
