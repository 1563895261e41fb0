/*
 * Wraps an upstream FlowStart. When run, it hands the upstream a CoroutineOwner built around the
 * downstream emitter, with a kind code chosen by mode: 5 for mode 0, 6 for mode 1 and 8 otherwise.
 * The upstream's result is passed through as the suspension marker or replaced by Unit.
 */
package app.automation;

import app.flow.sharing.FlowEmitter;
import app.flow.sharing.FlowStart;

import app.flow.collect.CoroutineOwner;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Collects the upstream flow through a CoroutineOwner whose kind depends on the mode.
public final class TransformingFlow implements FlowStart {
    public final int mode;
    public final FlowStart upstream;

    public TransformingFlow(FlowStart flowStart, int i) {
        this.mode = i;
        this.upstream = flowStart;
    }

    @Override
    public final Object run(FlowEmitter flowEmitter, Continuation continuation) {
        // Any mode other than 0 or 1, negatives included, falls to the default branch and gets
        // kind 8.
        switch (this.mode) {
            case 0: {
                CoroutineOwner owner = new CoroutineOwner(flowEmitter, 5);
                Object result = this.upstream.run(owner, continuation);
                // A suspended upstream returns the marker so the coroutine machinery can resume
                // later; a finished run is reported as Unit. The other two branches follow the
                // same rule.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            case 1: {
                CoroutineOwner owner = new CoroutineOwner(flowEmitter, 6);
                Object result = this.upstream.run(owner, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                CoroutineOwner owner = new CoroutineOwner(flowEmitter, 8);
                Object result = this.upstream.run(owner, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
