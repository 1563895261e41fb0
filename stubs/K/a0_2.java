// Shrunk androidx.compose.foundation.text.selection.SelectionManager (Compose-internal; a wrapper of the real one).
// Decompiled code writes the callback (d), haptics (e), clipboard (f) and toolbar (g) into fields and then sets the
// selection (m); m hands all of them on to the real manager.
package K;

import androidx.compose.foundation.text.selection.SelectionManager;
import kotlin.jvm.functions.Function1;

public final class a0_2 {
    public final SelectionManager real;
    public Function1 d;
    public s0.a_2 e;
    public D0.x0_2 f;
    public D0.e1_2 g;

    public a0_2(j0_2 registrar) {
        real = new SelectionManager(registrar.real);
    }

    @SuppressWarnings("unchecked")
    public void m(r_2 selection) {
        real.setOnSelectionChange(d);
        real.setHapticFeedBack(e);
        real.setClipboardManager(f);
        real.setTextToolbar(g);
        real.setSelection(selection == null ? null : selection.getReal());
    }
}
