package app.accessibility.zoom;

public final class StoreHolder {
    /**
     * Every holder holds the one TextMatcher object.
     */
    public final TextMatcher store = TextMatcher.INSTANCE;
    public StoreHolder() {}
}
