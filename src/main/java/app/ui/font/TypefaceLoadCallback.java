/*
 * Sends font results to a FontRequestWorker held as the Cleanup's target. A loaded typeface, or on
 * failure the typeface given to the constructor, is offered to updateTypeface, and
 * recalculate(false) runs only when that call returns true.
 */
package app.ui.font;

import app.compose.core.FontRequestCallback;

import app.license.Cleanup;

import android.graphics.Typeface;

import app.ui.widget.FontRequestWorker;

public final class TypefaceLoadCallback extends FontRequestCallback {
    /**
     * This field is public and can be changed; once it is true, later results are ignored by both
     * callbacks.
     */
    public boolean cancelled;
    public final Cleanup holder;
    public final Typeface typeface;

    public TypefaceLoadCallback(Cleanup cleanup, Typeface typeface) {
        this.typeface = typeface;
        this.holder = cleanup;
    }

    // On failure the typeface given at construction is applied instead.
    @Override
    public final void onTypefaceFailed(int i) {
        if (!this.cancelled) {
            // The target is cast on each callback, so it must be a FontRequestWorker by the time a
            // result arrives.
            FontRequestWorker fontRequestWorker = (FontRequestWorker) this.holder.target;
            if (fontRequestWorker.updateTypeface(this.typeface)) {
                fontRequestWorker.recalculate(false);
            }
        }
    }

    @Override
    public final void onTypefaceLoaded(Typeface typeface, boolean z) {
        if (!this.cancelled) {
            FontRequestWorker fontRequestWorker = (FontRequestWorker) this.holder.target;
            if (fontRequestWorker.updateTypeface(typeface)) {
                fontRequestWorker.recalculate(false);
            }
        }
    }
}
