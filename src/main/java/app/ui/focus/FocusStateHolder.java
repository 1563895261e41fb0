/*
 * Focus flag contract with attach and detach hooks that do nothing by default.
 */
package app.ui.focus;

public interface FocusStateHolder {
    default void onAttach(D0.s_2 focusInvoker) {
    }

    boolean isFocused();

    default void onDetach(D0.s_2 focusInvoker) {
    }

    void setFocused(boolean z);
}
