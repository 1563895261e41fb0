// Material Components' TextAppearanceFontCallback (Material is not in the build): told when a text appearance's typeface
// is loaded (true when it came at once, not from an asynchronous load) or failed.
package app.compose.core;

import android.graphics.Typeface;

public abstract class FontRequestCallback {
    public abstract void onTypefaceLoaded(Typeface typeface, boolean immediately);

    public abstract void onTypefaceFailed(int reason);
}
