// kotlin.text.StringsKt.take(string, n) (stdlib) under the name the callers use.
package app.text;

import kotlin.text.StringsKt;

public final class TextUtils {
    private TextUtils() {}

    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }
}
