// Shrunk androidx.compose.foundation.layout.SpacerKt: a(composer, modifier) = Spacer(modifier).
package A;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.Modifier;

public final class c_2 {
    private c_2() {}

    public static void a(R.p composer, Modifier modifier) {
        SpacerKt.Spacer(d0.ModifiersKt.realModifier(modifier), composer.c, 0);
    }
}
