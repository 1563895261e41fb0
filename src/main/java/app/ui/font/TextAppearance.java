/*
 * Reads a text-appearance style into fields and applies it to a TextPaint, settling the typeface
 * in stages. The constructor takes size, colors, style, typeface index, font resource and shadow
 * from one styled array, and letter spacing from a second. resolveTypeface supplies a typeface
 * from the family name or a generic face, loadFontTypeface loads the font resource synchronously,
 * and fetchFontAsync requests it through AppearanceRequestCallback. applyFontAsync and
 * applyToDrawState combine these: a fallback is applied at once and the real font when it arrives.
 * fontLoaded is the shared state; once it is true, loadFontTypeface returns the cached typeface.
 */
package app.ui.font;

import app.compose.core.ColorStateLists;
import app.compose.core.FontRequestCallback;
import app.compose.core.FontUtils;

import app.styleable.StyleIds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import app.res.FontCallback;
import app.res.FontProvider;

public final class TextAppearance {
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public float textSize;
    public Typeface typeface;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final float letterSpacing;
    public final String fontFamily;
    public final boolean hasLetterSpacing;
    public final int fontResId;
    public final int textStyle;
    public final int typefaceIndex;
    public boolean fontLoaded = false;

    public TextAppearance(Context context, int i) {
        // The indexes below are positions in StyleIds.TEXT_APPEARANCE. Every read must happen
        // before recycle is called on the array.
        TypedArray array = context.obtainStyledAttributes(i, StyleIds.TEXT_APPEARANCE);
        this.textSize = array.getDimension(0, 0.0f);
        this.textColor = ColorStateLists.getColorStateList(context, array, 3);
        ColorStateLists.getColorStateList(context, array, 4);
        ColorStateLists.getColorStateList(context, array, 5);
        this.textStyle = array.getInt(2, 0);
        // The typeface index defaults to 1, which resolveTypeface maps to sans-serif.
        this.typefaceIndex = array.getInt(1, 1);
        // Index 12 wins when it has a value, otherwise 10 is used, and the same index supplies
        // both fontResId and the fontFamily string.
        int fontIndex = array.hasValue(12) ? 12 : 10;
        this.fontResId = array.getResourceId(fontIndex, 0);
        this.fontFamily = array.getString(fontIndex);
        array.getBoolean(14, false);
        this.shadowColor = ColorStateLists.getColorStateList(context, array, 6);
        this.shadowDx = array.getFloat(7, 0.0f);
        this.shadowDy = array.getFloat(8, 0.0f);
        this.shadowRadius = array.getFloat(9, 0.0f);
        array.recycle();
        TypedArray letterSpacingArray = context.obtainStyledAttributes(i, StyleIds.LETTER_SPACING);
        // hasLetterSpacing records whether the style set a spacing value, so that applyTypeface
        // leaves the paint's spacing alone when it did not.
        this.hasLetterSpacing = letterSpacingArray.hasValue(0);
        this.letterSpacing = letterSpacingArray.getFloat(0, 0.0f);
        letterSpacingArray.recycle();
    }

    public final void resolveTypeface() {
        // A family name is tried first, and a generic face only if that still leaves the typeface
        // null.
        if (this.typeface == null && this.fontFamily != null) {
            this.typeface = Typeface.create(this.fontFamily, this.textStyle);
        }
        if (this.typeface == null) {
            // The mapping is 1 to sans-serif, 2 to serif, 3 to monospace and anything else to the
            // default face, and the result is then restyled with textStyle. For example, index 2
            // with textStyle 1 gives bold serif.
            int i = this.typefaceIndex;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        this.typeface = Typeface.DEFAULT;
                    } else {
                        this.typeface = Typeface.MONOSPACE;
                    }
                } else {
                    this.typeface = Typeface.SERIF;
                }
            } else {
                this.typeface = Typeface.SANS_SERIF;
            }
            this.typeface = Typeface.create(this.typeface, this.textStyle);
        }
    }

    public final Typeface loadFontTypeface(Context context) {
        // Once fontLoaded is set, no further loading is tried, even when the last attempt failed.
        if (this.fontLoaded) {
            return this.typeface;
        }
        // Restricted contexts skip resource loading. An exception from getFont is swallowed so
        // that the fallback in resolveTypeface still runs.
        if (!context.isRestricted()) {
            try {
                this.typeface = FontProvider.getFont(context, this.fontResId);
                if (this.typeface != null) {
                    Typeface typeface = this.typeface;
                    this.typeface = Typeface.create(typeface, this.textStyle);
                }
            } catch (Exception e) {
            }
        }
        // resolveTypeface acts only while the typeface is null, so a font from the resource is
        // kept.
        resolveTypeface();
        this.fontLoaded = true;
        return this.typeface;
    }

    public final void fetchFontAsync(Context context, FontRequestCallback fontRequestCallback) {
        // First comes a lookup that either returns a typeface right away or does not; when none is
        // available, a fallback typeface is settled so there is always something to report.
        if (isFontResourceAvailable(context)) {
            loadFontTypeface(context);
        } else {
            resolveTypeface();
        }
        // With no font resource there is nothing to fetch, so the current typeface is final and
        // the callback gets it at once with true.
        if (this.fontResId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            fontRequestCallback.onTypefaceLoaded(this.typeface, true);
            return;
        }
        try {
            FontCallback fontCallback = new AppearanceRequestCallback(this, fontRequestCallback);
            ThreadLocal tempTypedValue = FontProvider.TEMP_TYPED_VALUE;
            // A restricted context reports failure -4 through the callback instead of loading.
            // Otherwise loadFont is given AppearanceRequestCallback, which completes the result.
            if (context.isRestricted()) {
                fontCallback.callbackFailAsync(-4);
            } else {
                FontProvider.loadFont(context, this.fontResId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (Resources.NotFoundException e) {
            this.fontLoaded = true;
            fontRequestCallback.onTypefaceFailed(1);
        } catch (Exception e) {
            this.fontLoaded = true;
            fontRequestCallback.onTypefaceFailed(-3);
        }
    }

    public final boolean isFontResourceAvailable(Context context) {
        Object typeface = null;
        if (this.fontResId != 0) {
            ThreadLocal tempTypedValue = FontProvider.TEMP_TYPED_VALUE;
            if (!context.isRestricted()) {
                // The call is made with no callback, and a non-null result means a typeface was
                // returned immediately. Without a font resource, or in a restricted context, the
                // answer is false.
                typeface = FontProvider.loadFont(context, this.fontResId, new TypedValue(), 0, null, false, true);
            }
        }
        return typeface != null;
    }

    public final void applyToDrawState(Context context, TextPaint textPaint, FontRequestCallback fontRequestCallback) {
        applyFontAsync(context, textPaint, fontRequestCallback);
        ColorStateList textColor = this.textColor;
        // Colors are resolved against the paint's drawableState and fall back to the list's
        // default color. With no text color the paint gets opaque black, and with no shadow color
        // it gets transparent.
        textPaint.setColor(textColor != null ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()) : -16777216);
        ColorStateList shadowColor = this.shadowColor;
        int shadow = shadowColor != null ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor()) : 0;
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadow);
    }

    public final void applyFontAsync(Context context, TextPaint textPaint, FontRequestCallback fontRequestCallback) {
        if (isFontResourceAvailable(context)) {
            // When the font is available now it is applied directly, and fontRequestCallback is
            // not called on this path.
            applyTypeface(context, textPaint, loadFontTypeface(context));
            return;
        }
        // The fallback is applied first so text can draw at once; the asynchronous fetch then
        // replaces it through PaintFontCallback.
        resolveTypeface();
        applyTypeface(context, textPaint, this.typeface);
        fetchFontAsync(context, new PaintFontCallback(this, context, textPaint, fontRequestCallback));
    }

    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        // The configuration may substitute a different typeface, and a null result keeps the one
        // passed in.
        Typeface adjusted = FontUtils.adjustForConfiguration(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        textPaint.setTypeface(typeface);
        // Styles the typeface itself lacks are faked on the paint.
        int style = this.textStyle & ~typeface.getStyle();
        // For example, textStyle 3 (bold and italic) on a face that is already bold leaves 2, so
        // only the -0.25 skew is applied.
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        // The size is set on every call, while letter spacing is set only when the style defined
        // it.
        textPaint.setTextSize(this.textSize);
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
