// androidx.core ResourcesCompat.FontCallback under the name app/ui/font uses; callbackFailAsync(reason) reports the
// failure on the main thread.
package app.res;

import androidx.core.content.res.ResourcesCompat;

public abstract class FontCallback extends ResourcesCompat.FontCallback {
    public final void callbackFailAsync(int reason) {
        callbackFailAsync(reason, null);
    }
}
