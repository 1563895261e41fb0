// R8 outline class (shared code that the shrinker moved here; not a RecyclerView class): data-class hash steps,
// StringBuilder tails, the "$s$n" concatenation, the always-failing iterator cast, and the key-hash setter of an inlined
// Compose Layout (t).
package androidx.recyclerview.widget;

import java.util.Iterator;
import kotlin.jvm.functions.Function2;

public final class j {
    private j() {}

    /** (hashCode(value) + hash) * multiplier. */
    public static int b(double value, int hash, int multiplier) {
        return (Double.hashCode(value) + hash) * multiplier;
    }

    /** (hash + hashCode(value)) * multiplier. */
    public static int f(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** Takes the next element, which cannot be cast to the expected type, and returns the failure to throw. */
    public static ClassCastException h(Iterator<?> iterator) {
        iterator.next();
        return new ClassCastException();
    }

    public static String i(int number, String text) {
        return text + number;
    }

    /** Composer.updateRememberedValue(hash) then apply(value, setter), as the inlined Layout does for its key hash. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void t(int hash, R.p composer, int value, Function2 setter) {
        composer.c.updateRememberedValue(hash);
        composer.c.apply(value, setter);
    }

    public static String p(StringBuilder builder, String text, String tail) {
        builder.append(text);
        builder.append(tail);
        return builder.toString();
    }
}
