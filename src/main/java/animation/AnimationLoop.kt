/*
 * Runs frames without end: each pass builds a frame action over one shared fraction reference,
 * which starts at scale 1, and waits for the next frame. When a frame leaves the scale at zero,
 * the loop suspends until the duration scale read from the scope turns positive.
 */
package animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

class AnimationLoop(
    val progressHolder: MutableState<State<Long>?>,
    val loopAnimationState: AnimationState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fractionRef = Ref.FloatRef()
        fractionRef.element = 1.0f
        while (true) {
            val frame = AnimationFrameAction(progressHolder, loopAnimationState, fractionRef, scope)
            // A context carrying an infinite animation policy is rejected
            if (coroutineContext[InfiniteAnimationPolicy] != null) {
                throw ClassCastException()
            }
            withFrameNanos(frame)
            // Without this wait, a zero scale would snap the children to their targets again on
            // every frame.
            if (fractionRef.element == 0f) {
                // Wait until animations are enabled again
                snapshotFlow { FrameTiming.durationScale(scope.coroutineContext) }.first(PositiveFloatCheck())
            }
        }
    }
}
