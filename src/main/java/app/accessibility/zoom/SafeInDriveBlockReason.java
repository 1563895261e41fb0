package app.accessibility.zoom;

/** Causa principal del bloqueo. */
public enum SafeInDriveBlockReason {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    NONE,
    RUNTIME_NOT_READY,
    NOT_MONDAY,
    ACTIVE_OR_SUSPENDED_JOURNEY,
    PENDING_OFFER
}
