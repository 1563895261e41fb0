// Compose's motion duration scale (MotionDurationScale in a coroutine context; 1 when there is none) and the
// keyframe hash helpers under the names animation/ uses: HashMixer = Easing, HashCodes.combine(acc, term, m) = acc * m + term.
package animation

import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

object FrameTiming {
    @JvmStatic
    fun durationScale(context: CoroutineContext): Float = context[MotionDurationScale]?.scaleFactor ?: 1f
}

typealias HashMixer = androidx.compose.animation.core.Easing

object HashCodes {
    @JvmStatic
    fun combine(accumulator: Int, term: Int, multiplier: Int): Int = accumulator * multiplier + term
}
