// Shrunk material3 ButtonKt + IconButtonKt + CardKt + CardDefaults (R8-merged): b Button, g OutlinedButton, h TextButton,
// f IconButton, c Card, i cardColors, j cardElevation. The masks use the real parameter positions and pass through.
package O;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import Z.ContentBridge;

import static d0.ModifiersKt.realModifier;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class F0_2 {
    private F0_2() {}

    /** Button; R8 dropped interactionSource (index 8). */
    public static void b(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
                         Object border, Object padding, Object content, R.p composer, int changed, int dflt) {
        ButtonKt.Button(onClick, realModifier(modifier), enabled, (Shape) shape, (ButtonColors) colors, (ButtonElevation) elevation,
                (BorderStroke) border, (PaddingValues) padding, null, (Function3) ContentBridge.of(content, 3), composer.c, changed, dflt);
    }

    /** OutlinedButton; R8 dropped elevation and interactionSource (always default): HomeScreenContent passes its border sixth. */
    public static void g(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object border,
                         Object padding, Object content, R.p composer, int changed, int dflt) {
        ButtonKt.OutlinedButton(onClick, realModifier(modifier), enabled, (Shape) shape, (ButtonColors) colors, null,
                (BorderStroke) border, (PaddingValues) padding, null, (Function3) ContentBridge.of(content, 3), composer.c, changed, dflt);
    }

    /** TextButton; R8 dropped border, contentPadding and interactionSource (always default). */
    public static void h(Function0 onClick, Modifier modifier, boolean enabled, Object shape, Object colors, Object elevation,
                         Object content, R.p composer, int changed, int dflt) {
        ButtonKt.TextButton(onClick, realModifier(modifier), enabled, (Shape) shape, (ButtonColors) colors, (ButtonElevation) elevation,
                null, null, null, (Function3) ContentBridge.of(content, 3), composer.c, changed, dflt);
    }

    /** IconButton; R8 dropped interactionSource (index 4). */
    public static void f(Function0 onClick, Modifier modifier, boolean enabled, Object colors, Object content,
                         R.p composer, int changed, int dflt) {
        IconButtonKt.IconButton(onClick, realModifier(modifier), enabled, (IconButtonColors) colors, null,
                (Function2) ContentBridge.of(content, 2), composer.c, changed, dflt);
    }

    /** Card(modifier, shape, colors, elevation, border, content). */
    public static void c(Modifier modifier, Object shape, Object colors, Object elevation, Object border, Object content,
                         R.p composer, int changed, int dflt) {
        if (elevation instanceof Elevation) elevation = CardBridge.cardElevation((Elevation) elevation, composer);
        CardKt.Card(realModifier(modifier), (Shape) shape, (CardColors) colors, (CardElevation) elevation, (BorderStroke) border,
                (Function3) ContentBridge.of(content, 3), composer.c, changed, dflt);
    }

    /** CardDefaults.cardColors(containerColor, contentColor). */
    public static CardColors i(long container, long content, R.p composer, int changed, int dflt) {
        return CardBridge.cardColors(container, content, composer, dflt);
    }

    /** cardElevation(defaultElevation) as R8 left it, without a composer: made into the real one by Card (c). */
    public static Elevation j(int dflt, int defaultElevation) { return new Elevation(defaultElevation); }

    public static final class Elevation {
        public final float defaultElevation;

        Elevation(float defaultElevation) { this.defaultElevation = defaultElevation; }

        @Override public boolean equals(Object o) { return o instanceof Elevation && ((Elevation) o).defaultElevation == defaultElevation; }

        @Override public int hashCode() { return Float.hashCode(defaultElevation); }
    }
}
