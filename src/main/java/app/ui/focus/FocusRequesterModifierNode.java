/*
 * Adds itself to focusRequester's requesterNodes in x0 and removes itself in y0. focusRequester
 * must be set before x0 runs.
 */
package app.ui.focus;

public final class FocusRequesterModifierNode extends d0.n_2 implements FocusRequesterNode {
    public FocusRequester focusRequester;

    @Override
    public final void x0() {
        this.focusRequester.requesterNodes.b(this);
    }

    @Override
    public final void y0() {
        this.focusRequester.requesterNodes.n(this);
    }
}
