// Shrunk androidx.activity back callback: the platform OnBackInvokedCallback that OnBackPressedDispatcher registers on
// API 33 and later; onBackInvoked runs the dispatcher's back handling.
package b;

import android.window.OnBackInvokedCallback;

public final class y_2 implements OnBackInvokedCallback {
    private final Runnable onBack;

    public y_2(Runnable onBack) {
        this.onBack = onBack;
    }

    @Override
    public void onBackInvoked() {
        onBack.run();
    }
}
