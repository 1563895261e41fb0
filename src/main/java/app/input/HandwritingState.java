package app.input;

public final class HandwritingState {
    public final java.util.concurrent.atomic.AtomicReference pendingRequest;
    public final R.g0_2 scale;

    public HandwritingState() {
        // No request is pending at first.
        this.pendingRequest = new java.util.concurrent.atomic.AtomicReference((Object)null);
        // Reading the field makes sure R.b_2 is initialized.
        int ignored = R.b_2.b;
        // The scale starts at zero.
        this.scale = new R.g0_2(0.0f);
    }
}
