// Shrunk default `(View) -> InputMethodManager` factory of foundation's legacy text-input adapter: j hands on to
// the real one (LegacyPlatformTextInputServiceAdapter_androidKt.inputMethodManagerFactory).
package I;

import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter_androidKt;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class z_2 implements Function1 {
    public static final z_2 j = new z_2();

    private z_2() {}

    @Override public Object invoke(Object view) {
        return LegacyPlatformTextInputServiceAdapter_androidKt.getInputMethodManagerFactory().invoke((android.view.View) view);
    }
}
