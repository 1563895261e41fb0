/*
 * Advances each tracked child animation by one frame, as the callback handed to a frame clock. The
 * caller shares the fraction reference across frames, so the duration scale seen on the last frame
 * is compared with the current one. The animation state holds the start time, the child list and
 * the running flag that this action updates.
 */
package animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class AnimationFrameAction(
    val progressState: MutableState<State<Long>?>,
    val animationState: AnimationState,
    val fraction: Ref.FloatRef,
    val animationSpec: CoroutineScope
) : (Long) -> Unit {

    override fun invoke(nanos: Long) {
        val frameNanos = progressState.value?.value ?: nanos
        val startNanos = animationState.startTimeNanos
        val tracker = animationState.animations

        // Starting over happens on the first frame, while the start time is still Long.MIN_VALUE,
        // or when the duration scale changed; every child is then flagged to rebase its own
        // offset.
        val shouldReset = (startNanos == Long.MIN_VALUE) ||
            (fraction.element != FrameTiming.durationScale(animationSpec.coroutineContext))
        if (shouldReset) {
            animationState.startTimeNanos = nanos
            for (index in 0 until tracker.size) {
                (tracker.content[index] as ChildAnimation).needsReset = true
            }
            fraction.element = FrameTiming.durationScale(animationSpec.coroutineContext)
        }

        val currentFraction = fraction.element
        if (currentFraction == 0f) {
            // Without a duration scale every animation jumps to its target
            for (index in 0 until tracker.size) {
                val hh = tracker.content[index] as ChildAnimation
                hh.valueState.value = hh.animation.targetValue
                hh.needsReset = true
            }
        } else {
            // Elapsed time is divided by the scale: with the start at 1,000,000,000 ns, a frame at
            // 2,000,000,000 ns and a scale of 0.5, the scaled time is 2,000,000,000 ns.
            val scaledTime = ((frameNanos - animationState.startTimeNanos) / currentFraction).toLong()
            var allDone = true
            for (index in 0 until tracker.size) {
                val hh = tracker.content[index] as ChildAnimation
                if (!hh.isFinished) {
                    hh.parent.needsRefresh.value = false
                    if (hh.needsReset) {
                        hh.needsReset = false
                        // A reset child starts its play time at zero from this frame.
                        hh.startOffsetNanos = scaledTime
                    }
                    val playTimeNanos = scaledTime - hh.startOffsetNanos
                    hh.valueState.value = hh.animation.valueAtNanos(playTimeNanos)
                    hh.isFinished = hh.animation.isFinishedAt(playTimeNanos)
                }
                if (!hh.isFinished) {
                    allDone = false
                }
            }
            // Cleared only when no child is left unfinished.
            animationState.isRunning.value = !allDone
        }
    }
}
