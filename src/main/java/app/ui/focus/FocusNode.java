package app.ui.focus;

/**
 * A node that can hold focus: its properties say whether it may take focus, its state whether it has it.
 */
public abstract class FocusNode extends d0.n_2 {
    /**
     * Whether the node may take focus; a node that may not passes a search on to its descendants.
     */
    public static final class Properties {
        public boolean canFocus = true;
    }

    public final Properties properties = new Properties();
    public final FocusStateImpl state = new FocusStateImpl();

    public final Properties properties() {
        return this.properties;
    }
}
