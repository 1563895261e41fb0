package animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * An endlessly running set of child animations, driven frame by frame by AnimationLoop.
 */
class AnimationState {
    /** Frame time the children are anchored to; Long.MIN_VALUE until the first frame. */
    var startTimeNanos: Long = Long.MIN_VALUE
    val animations = ChildAnimations()
    val isRunning: MutableState<Boolean> = mutableStateOf(false)
    val needsRefresh: MutableState<Boolean> = mutableStateOf(true)
}

/** The children in the order they were added; content holds them in its first size slots. */
class ChildAnimations {
    var content: Array<ChildAnimation?> = arrayOfNulls(16)
    var size = 0

    fun add(child: ChildAnimation) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = child
    }
}
