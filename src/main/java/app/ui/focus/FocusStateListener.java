/*
 * Callback for nodes told about a changed FocusStateHolder through onFocusStateChanged.
 */
package app.ui.focus;

public interface FocusStateListener extends C0.m_2 {
    void onFocusStateChanged(FocusStateHolder focusState);
}
