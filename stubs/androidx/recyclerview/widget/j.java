// R8 outline class (shared code that the shrinker moved here; not a RecyclerView class): data-class hash steps,
// StringBuilder tails, the "$s$n" concatenation and the always-failing iterator cast.
package androidx.recyclerview.widget;

import java.util.Iterator;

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

    public static String p(StringBuilder builder, String text, String tail) {
        builder.append(text);
        builder.append(tail);
        return builder.toString();
    }
}
