// Shrunk name of androidx.compose.foundation.layout.SizeKt (size modifiers; b = the fillMaxSize element).
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;

public final class c_2 {
    private c_2() {}

    public static final FillElement b = (FillElement) SizeKt.fillMaxSize(Modifier.Companion, 1f);

    public static d0.o_2 d(Modifier m, float fraction) { return d0.ModifiersKt.wrap(SizeKt.fillMaxWidth(d0.ModifiersKt.realModifier(m), fraction)); }

    public static d0.o_2 e(Modifier m, float height) { return SizeBridge.height(m, height); }

    public static d0.o_2 g(Modifier m, float min, float max, int dflt) {
        return SizeBridge.heightIn(m, (dflt & 1) != 0 ? Float.NaN : min, (dflt & 2) != 0 ? Float.NaN : max);
    }

    public static d0.o_2 k(Modifier m, float size) { return SizeBridge.size(m, size); }

    public static d0.o_2 k(Modifier m, int size) { return k(m, (float) size); }
}
