/*
 * Forwards each focus state change to FocusTraversal.onStateChanged. A getClass call runs first
 * and throws NullPointerException when owner is null.
 */
package app.ui.focus;

public final class FocusTargetNode extends d0.n_2 implements FocusStateListener {
    public EncodedPayload owner;

    @Override
    public final void onFocusStateChanged(FocusStateHolder focusState) {
        this.owner.getClass();
        FocusTraversal.onStateChanged.invoke(focusState);
    }
}
