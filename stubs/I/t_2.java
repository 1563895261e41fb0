// Shrunk androidx.compose.foundation.text.input.internal.HandwritingGestureApi34 (a = INSTANCE): i = perform,
// A = preview, for the legacy text field; hands on to the real one (internal in Compose, public in bytecode).
package I;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;
import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;
import androidx.compose.ui.text.input.EditCommand;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class t_2 {
    public static final t_2 a = new t_2();

    private t_2() {}

    public int i(G.c0_2 state, HandwritingGesture gesture, K.p0_2 manager, D0.i1_2 viewConfiguration, Function1 editCommandConsumer) {
        return HandwritingGestureApi34.INSTANCE.performHandwritingGesture$foundation_release(state.real, gesture,
                manager != null ? manager.real : null, viewConfiguration != null ? viewConfiguration.real : null,
                (EditCommand command) -> {
                    // Unlike Compose, which passes its EditCommand unchanged, a command not
                    // already an R0.i reaches the consumer as a new R0.i.Command built from it.
                    editCommandConsumer.invoke(command instanceof R0.i ? command : new R0.i.Command(command));
                    return Unit.INSTANCE;
                });
    }

    public boolean A(G.c0_2 state, PreviewableHandwritingGesture gesture, K.p0_2 manager, CancellationSignal cancellation) {
        return HandwritingGestureApi34.INSTANCE.previewHandwritingGesture$foundation_release(state.real, gesture,
                manager != null ? manager.real : null, cancellation);
    }
}
