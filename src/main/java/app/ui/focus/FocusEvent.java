package app.ui.focus;

/**
 * The focus state a FocusEventHandler is told about.
 */
public interface FocusEvent {
    boolean isFocused();
}
