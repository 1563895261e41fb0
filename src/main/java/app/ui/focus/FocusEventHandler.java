/*
 * Interface for nodes that receive a FocusEvent through onFocusEvent.
 */
package app.ui.focus;

public interface FocusEventHandler extends C0.m_2 {
    void onFocusEvent(FocusEvent focusEvent);
}
