/*
 * Wraps a Context in an e_2 that carries a style overlay read from view attributes, and also
 * applies an explicit theme attribute if one is present. It reads the overlay through STYLE_ATTRS
 * with the caller's default style attribute and resource. It then reads the theme from THEME_ATTRS
 * without defaults. When there is nothing to apply, the context passed in is returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import k.e_2;

public abstract class ThemeOverlay {
    public static final int[] THEME_ATTRS;
    public static final int[] STYLE_ATTRS;

    static {
        THEME_ATTRS = new int[]{android.R.attr.theme, 2130969746};
        STYLE_ATTRS = new int[]{2130969360};
    }

    public static Context createThemedContext(Context context, AttributeSet attributeSet, int i, int i2) {
        // Index 0 of STYLE_ATTRS gives the overlay resource, and 0 means no overlay; each
        // TypedArray is recycled as soon as its ids are read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, STYLE_ATTRS, i, i2);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean z = false;
        // If context is already an e_2 with the same a, wrapping again is skipped, so repeated
        // inflation does not stack identical wrappers.
        if ((context instanceof e_2) && ((e_2) context).a == resourceId) {
            z = true;
        }
        if (resourceId == 0 || z) {
            return context;
        }
        e_2 themeContextWrapper = new e_2(context, resourceId);
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // android:theme takes precedence, and the second THEME_ATTRS entry is used only when the
        // first gives 0.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            // force set to true lets the chosen style override values the overlay has already set.
            themeContextWrapper.getTheme().applyStyle(resourceId2, true);
        }
        return themeContextWrapper;
    }
}
