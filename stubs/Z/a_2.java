// Shrunk name of androidx.compose.runtime.internal.ComposableLambda(Impl): holds a real one whose block
// is the decompiled lambda behind a ContentBridge (a real Compose lambda of Kotlin code is held as it is: the
// runtime counts a ComposableLambda nested as a block as a two-argument function);
// called from decompiled code with an R.p.
package Z;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2 extends Lambda implements Function2, Function3, Function4 {
    public final ComposableLambda real;

    public a_2(int key, Object block, boolean tracked) {
        this(block instanceof ComposableLambda ? (ComposableLambda) block
                        : new ComposableLambdaImpl(key, tracked, new ContentBridge(block, ContentBridge.arityOf(block), null)),
                ContentBridge.arityOf(block));
    }

    a_2(ComposableLambda real, int arity) {
        super(arity);
        this.real = real;
    }

    @Override public Object invoke(Object c, Object ch) {
        return real.invoke(((R.p) c).c, ((Number) ch).intValue());
    }

    @Override public Object invoke(Object x, Object c, Object ch) {
        return real.invoke(x, ((R.p) c).c, ((Number) ch).intValue());
    }

    @Override public Object invoke(Object x, Object y, Object c, Object ch) {
        return real.invoke(x, y, ((R.p) c).c, ((Number) ch).intValue());
    }

    @Override public boolean equals(Object o) { return o instanceof a_2 && ((a_2) o).real == real; }

    @Override public int hashCode() { return System.identityHashCode(real); }
}
