/*
 * Stores the focused flag and keeps the last focus invoker passed to onAttach and to onDetach in
 * separate fields. The eight directional FocusRequester fields are not read anywhere in this
 * class.
 */
package app.ui.focus;

public final class FocusStateImpl implements FocusStateHolder {
    public Object attachedScope;
    public Object detachedScope;
    /**
     * Starts as false until setFocused is called.
     */
    public boolean focused;
    public FocusRequester enterRequester;
    public FocusRequester exitRequester;
    public FocusRequester upRequester;
    public FocusRequester downRequester;
    public FocusRequester leftRequester;
    public FocusRequester rightRequester;
    public FocusRequester nextRequester;
    public FocusRequester previousRequester;

    @Override
    public final void onAttach(D0.s_2 focusInvoker) {
        // A later onAttach overwrites the value, and onDetach writes detachedScope without
        // clearing this field.
        this.attachedScope = focusInvoker;
    }

    @Override
    public final boolean isFocused() {
        return this.focused;
    }

    @Override
    public final void setFocused(boolean z) {
        this.focused = z;
    }

    @Override
    public final void onDetach(D0.s_2 focusInvoker) {
        this.detachedScope = focusInvoker;
    }
}
