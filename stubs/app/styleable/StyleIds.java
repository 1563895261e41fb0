// The text-appearance attribute arrays app/ui/font/TextAppearance reads: appcompat's TextAppearance styleable in its
// order (appcompat is not in the build; its own attributes are declared in res/values/text_appearance_attrs.xml) and
// Material's letter spacing.
package app.styleable;

import com.rutarentable.app.R;

public final class StyleIds {
    private StyleIds() {}

    public static final int[] TEXT_APPEARANCE = {
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor,
            android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily,
            android.R.attr.textFontWeight, R.attr.fontFamily, R.attr.fontVariationSettings, R.attr.textAllCaps,
            R.attr.textLocale};
    public static final int[] LETTER_SPACING = {android.R.attr.letterSpacing};
}
