package app.accessibility.zoom;

/** Fases de la espera de carga y reintento. */
public enum LoadRetryStage {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    LOADING,
    TIMED_OUT,
    RETRY_DEFERRED,
    RETRY_ALLOWED
}
