package app.accessibility.zoom;

public final class StoreHolder {
    /**
     * Each holder builds its own TextMatcher, so two holders never share one.
     */
    public final TextMatcher store = new TextMatcher();
    public StoreHolder() {}
}
