package app.accessibility.zoom;

/** Clase de error. */
public enum ErrorKind {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    NONE,
    DEFINITIVE,
    TEMPORARY,
    INCOMPLETE
}
