// Material Components' TypefaceUtils.maybeCopyWithFontWeightAdjustment (Material is not in the build): on API 31 and
// later, the typeface with the configuration's font weight adjustment applied, or null when there is none.
package app.compose.core;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

public final class FontUtils {
    private FontUtils() {}

    public static Typeface adjustForConfiguration(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE
                && configuration.fontWeightAdjustment != 0 && typeface != null) {
            int weight = Math.min(Math.max(typeface.getWeight() + configuration.fontWeightAdjustment, 1), 1000);
            return Typeface.create(typeface, weight, typeface.isItalic());
        }
        return null;
    }
}
