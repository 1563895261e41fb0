// Shrunk kotlinx.coroutines CancellableContinuationImpl: the suspended collector a shared-flow slot keeps.
package E5;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public class g_2<T> extends CancellableContinuationImpl<T> {
    public g_2(Continuation<? super T> delegate, int resumeMode) {
        super(delegate, resumeMode);
    }
}
