// Shrunk androidx.compose.foundation.text.ContextMenu_androidKt: b = ContextMenuArea(selection manager, content).
package G;

import androidx.compose.foundation.text.ContextMenu_androidKt;
import kotlin.jvm.functions.Function2;

public final class Y_2 {
    private Y_2() {}

    public static void b(K.a0_2 manager, Z.a_2 content, R.p composer, int changed) {
        ContextMenu_androidKt.ContextMenuArea(manager.real, (Function2) content.real, composer.c, changed);
    }
}
