package app.accessibility.zoom;

/** Resultado de una verificación. */
public enum VerificationResult {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    MATCH, MISMATCH, INSUFFICIENT, NOT_REQUIRED
}
