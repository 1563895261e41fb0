/*
 * Carries the result of a FontCallback back to a TextAppearance and a FontRequestCallback. On
 * success it stores the retrieved typeface restyled with the appearance's textStyle; on failure it
 * leaves the typeface as it was. In both cases fontLoaded is set before the callback is told, so
 * later loadFontTypeface calls return the cached typeface without trying again.
 */
package app.ui.font;

import app.compose.core.FontRequestCallback;

import android.graphics.Typeface;

import app.res.FontCallback;

public final class AppearanceRequestCallback extends FontCallback {
    public final TextAppearance appearance;
    public final FontRequestCallback callback;

    public AppearanceRequestCallback(TextAppearance textAppearance, FontRequestCallback fontRequestCallback) {
        this.appearance = textAppearance;
        this.callback = fontRequestCallback;
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        this.appearance.fontLoaded = true;
        this.callback.onTypefaceFailed(i);
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        TextAppearance textAppearance = this.appearance;
        textAppearance.typeface = Typeface.create(typeface, textAppearance.textStyle);
        this.appearance.fontLoaded = true;
        FontRequestCallback fontRequestCallback = this.callback;
        Typeface loaded = this.appearance.typeface;
        // fetchFontAsync passes true when it answers at once; here false is passed because the
        // typeface arrived later through the font loader.
        fontRequestCallback.onTypefaceLoaded(loaded, false);
    }
}
