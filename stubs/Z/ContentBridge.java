// Adapter helper (no shrunk name): what the real runtime calls in place of a decompiled content lambda.
// It hands the call on with the real Composer wrapped as R.p (and the first argument mapped, if asked).
package Z;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ContentBridge extends Lambda implements Function2, Function3, Function4 {
    final Object block;
    final Function1 arg1;

    ContentBridge(Object block, int arity, Function1 arg1) {
        super(arity);
        this.block = block;
        this.arg1 = arg1;
    }

    /** The real lambda for a decompiled content lambda (a Z.a_2 hands over its real one). */
    public static Object of(Object content, int arity) { return of(content, arity, null); }

    public static Object of(Object content, int arity, Function1 arg1) {
        if (content == null) return null;
        if (content instanceof a_2 && arg1 == null) return ((a_2) content).real;
        if (content instanceof ComposableLambda && arg1 == null) return content; // real Compose code's own lambda
        return new ContentBridge(content, arity, arg1);
    }

    static int arityOf(Object block) {
        if (block instanceof FunctionBase) return ((FunctionBase) block).getArity();
        if (block instanceof Function4) return 4;
        if (block instanceof Function3) return 3;
        return 2;
    }

    private Object first(Object x) { return arg1 != null ? arg1.invoke(x) : x; }

    @Override public Object invoke(Object c, Object ch) {
        return ((Function2) block).invoke(new R.p((Composer) c), ch);
    }

    @Override public Object invoke(Object x, Object c, Object ch) {
        return ((Function3) block).invoke(first(x), new R.p((Composer) c), ch);
    }

    @Override public Object invoke(Object x, Object y, Object c, Object ch) {
        return ((Function4) block).invoke(first(x), y, new R.p((Composer) c), ch);
    }

    @Override public boolean equals(Object o) {
        return o instanceof ContentBridge && ((ContentBridge) o).block.equals(block) && ((ContentBridge) o).arg1 == arg1;
    }

    @Override public int hashCode() { return block.hashCode(); }
}
