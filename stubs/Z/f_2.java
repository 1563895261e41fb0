// Shrunk ComposableLambdaKt: b = composableLambdaInstance(key, true, block), c = rememberComposableLambda.
package Z;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class f_2 {
    private f_2() {}

    public static a_2 b(int key, Object block) { return new a_2(key, block, true); }

    public static a_2 c(int key, Object block, R.p composer) {
        int arity = ContentBridge.arityOf(block);
        // a real Compose lambda (Kotlin code's own) is held as it is, as a_2 does
        if (block instanceof ComposableLambda) return new a_2((ComposableLambda) block, arity);
        return new a_2(ComposableLambdaKt.rememberComposableLambda(key, true,
                new ContentBridge(block, arity, null), composer.c, 0), arity);
    }
}
