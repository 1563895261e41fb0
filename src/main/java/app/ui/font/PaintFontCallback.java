/*
 * Wraps a FontRequestCallback so that a loaded typeface is first applied to the TextPaint through
 * TextAppearance.applyTypeface and then passed on with its flag. Failures are passed on unchanged,
 * so the paint keeps whatever typeface it already had. applyFontAsync wraps the caller's callback
 * in this class.
 */
package app.ui.font;

import app.compose.core.FontRequestCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class PaintFontCallback extends FontRequestCallback {
    public final TextAppearance appearance;
    public final Context context;
    public final FontRequestCallback callback;
    public final TextPaint paint;

    public PaintFontCallback(TextAppearance textAppearance, Context context, TextPaint textPaint, FontRequestCallback fontRequestCallback) {
        this.appearance = textAppearance;
        this.context = context;
        this.paint = textPaint;
        this.callback = fontRequestCallback;
    }

    @Override
    public final void onTypefaceFailed(int i) {
        this.callback.onTypefaceFailed(i);
    }

    @Override
    public final void onTypefaceLoaded(Typeface typeface, boolean z) {
        // Applying the typeface before passing it on means the downstream callback already sees
        // the updated paint.
        this.appearance.applyTypeface(this.context, this.paint, typeface);
        this.callback.onTypefaceLoaded(typeface, z);
    }
}
