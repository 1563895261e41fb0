// The selection container's context-menu content (a merged Compose lambda class under its shrunk name): hands on
// to the real SelectionContainer content lambda (registrar provided, layout, children, handles), an anonymous
// class of Compose that javac cannot name, so it is made through reflection.
package D0;

import androidx.compose.ui.Modifier;
import java.lang.reflect.Constructor;
import kotlin.jvm.functions.Function2;

public final class b0_2 implements Function2 {
    private static Constructor<?> real;

    private final K.j0_2 registrar;
    private final K.a0_2 manager;
    private final Z.a_2 content;

    public b0_2(K.j0_2 registrar, K.a0_2 manager, Z.a_2 content) {
        this.registrar = registrar;
        this.manager = manager;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        try {
            if (real == null) {
                real = Class.forName("androidx.compose.foundation.text.selection.SelectionContainerKt$SelectionContainer$3")
                        .getDeclaredConstructors()[0];
                real.setAccessible(true);
            }
            Function2 block = (Function2) real.newInstance(registrar.real, Modifier.Companion, manager.real,
                    Z.ContentBridge.of(content, 2));
            return block.invoke(((R.p) composer).c, changed);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
