// Shrunk androidx.compose.ui.ComposedModifierKt: d = materializeModifier (Kotlin-internal, so reached from Java).
package d0;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

public final class a_2 {
    private a_2() {}

    public static Modifier d(R.p composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer.c, ModifiersKt.realModifier(modifier));
    }
}
