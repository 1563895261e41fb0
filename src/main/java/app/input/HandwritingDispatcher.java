/*
 * Runs handwriting gestures and previews against an optional c0_2, delegating the work to I.t_2.a.
 * dispatch reports an int result code to an optional IntConsumer. It does so on the given executor
 * through a kind-0 CallbackRunnable, or directly on the calling thread when there is no executor.
 * Without a c0_2 no work is done: dispatch reports 3 and dispatchPreview returns false.
 */
package app.input;

import D0.i1_2;

import G.c0_2;

import K.p0_2;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HandwritingDispatcher {
    public static final HandwritingDispatcher INSTANCE = new HandwritingDispatcher();

    public final void dispatch(c0_2 score, p0_2 style, HandwritingGesture gesture, i1_2 request, Executor executor, IntConsumer result, Function1<? super R0.i, Unit> callback) {
        int resultCode = score != null ? I.t_2.a.i(score, gesture, style, request, callback) : 3;
        // Without a consumer the gesture still runs, but its code is discarded.
        if(result == null) {
            return;
        }

        if(executor != null) {
            executor.execute(new app.input.CallbackRunnable(resultCode, 0, result));
        } else {
            result.accept(resultCode);
        }
    }

    public final boolean dispatchPreview(c0_2 score, p0_2 style, PreviewableHandwritingGesture gesture, CancellationSignal cancellation) {
        return score != null ? I.t_2.a.A(score, gesture, style, cancellation) : false;
    }
}
