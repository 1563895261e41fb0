package app.accessibility.zoom;

public final class SessionHolder {
    public final TextMatcher store;

    /**
     * Every value of i, including values not listed, gives a fresh TextMatcher.
     */
    public SessionHolder(int i) {
        switch (i) {
            case 1:
                store = new TextMatcher();
                break;
            case 2:
                store = new TextMatcher();
                break;
            default:
                store = new TextMatcher();
                break;
        }
    }
}
