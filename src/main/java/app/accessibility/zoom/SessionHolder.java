package app.accessibility.zoom;

public final class SessionHolder {
    public final TextMatcher store;

    /**
     * Every value of i, including values not listed, gives the one TextMatcher object.
     */
    public SessionHolder(int i) {
        switch (i) {
            case 1:
                store = TextMatcher.INSTANCE;
                break;
            case 2:
                store = TextMatcher.INSTANCE;
                break;
            default:
                store = TextMatcher.INSTANCE;
                break;
        }
    }
}
