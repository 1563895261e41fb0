// R8 outline class (not RecyclerView), its Compose members: t = Composer.updateRememberedValue + apply (the key-hash
// setter of an inlined Layout), i = string concatenation.
package androidx.recyclerview.widget;

import kotlin.jvm.functions.Function2;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class j {
    private j() {}

    public static void t(int hash, R.p composer, int value, Function2 setter) {
        composer.c.updateRememberedValue(hash);
        composer.c.apply(value, setter);
    }

    public static String i(int n, String s) { return s + n; }
}
