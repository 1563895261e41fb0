// Shrunk androidx.compose.ui.viewinterop.AndroidView_androidKt: a = AndroidView(factory, modifier, update).
package androidx.compose.ui.viewinterop;

import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2 {
    private a_2() {}

    public static void a(Function1 factory, Modifier modifier, Function1 update, R.p composer, int changed) {
        AndroidView_androidKt.AndroidView(factory, d0.ModifiersKt.realModifier(modifier), update, composer.c, changed, 0);
    }
}
