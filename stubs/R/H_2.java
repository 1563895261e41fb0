// Shrunk name of androidx.compose.runtime.DisposableEffectResult: a() is dispose().
package R;

public interface H_2 extends androidx.compose.runtime.DisposableEffectResult {
    void a();

    @Override
    default void dispose() { a(); }
}
