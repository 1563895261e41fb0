package app.ui.focus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Keeps the one focused holder: requestFocusSearch moves focus to the node a search found, onStateChanged
 * records a holder's change.
 */
public final class FocusTraversal {
    private FocusTraversal() {}

    public static FocusStateHolder focused;

    public static final Function1<FocusStateHolder, Unit> onStateChanged = holder -> {
        if (holder.isFocused()) {
            focused = holder;
        } else if (focused == holder) {
            focused = null;
        }
        return Unit.INSTANCE;
    };

    public static final Function1<FocusNode, Boolean> requestFocusSearch = node -> {
        FocusStateHolder previous = focused;
        if (previous != null && previous != node.state) {
            previous.setFocused(false);
            onStateChanged.invoke(previous);
        }
        node.state.setFocused(true);
        onStateChanged.invoke(node.state);
        return true;
    };
}
