/*
 * Enum of two editing modes, DRAW and MOVE, with no other state.
 */
package app.ui;

public enum MapEditMode {
    DRAW,
    MOVE;
}
