package animation

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * One animation of an AnimationState: its current value, and its play time's offset from the parent's start.
 */
class ChildAnimation(
    val parent: AnimationState,
    val animation: TargetBasedAnimation<Any?, AnimationVector>,
) {
    val valueState: MutableState<Any?> = mutableStateOf(animation.initialValue)
    var needsReset = false
    var isFinished = false
    var startOffsetNanos = 0L
}

internal fun TargetBasedAnimation<Any?, AnimationVector>.valueAtNanos(playTimeNanos: Long): Any? = getValueFromNanos(playTimeNanos)

internal fun TargetBasedAnimation<Any?, AnimationVector>.isFinishedAt(playTimeNanos: Long): Boolean = isFinishedFromNanos(playTimeNanos)
