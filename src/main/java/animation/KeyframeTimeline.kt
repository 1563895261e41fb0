package animation

import androidx.collection.IntList
import androidx.collection.IntObjectMap
import androidx.collection.MutableIntObjectMap
import androidx.compose.animation.core.AnimationVector

/** A timeline's keyframes by time in milliseconds (each a value and the easing from it on), over [duration]. */
class TimelineConfig(val duration: Int) {
    val entries = MutableIntObjectMap<AnimationKey>()
}

/** Builds the timeline of a config for values turned into vectors by a converter. */
interface TimelineSpec {
    fun build(converter: VectorConverter): KeyframeTimeline
}

/** Turns a keyframe's value into an animation vector. */
class VectorConverter(val toVector: (Float?) -> AnimationVector)

/** One keyframe of a built timeline: its value as a vector and the easing from it on. */
class KeyframeEntry(val vector: AnimationVector, val easing: HashMixer)

/** How a timeline moves between keyframes; standard moves each dimension on its own. */
enum class CurveMode { standard }

/** A built timeline: the sorted keyframe times (with 0 and the duration), the entry at each and the curve mode. */
class KeyframeTimeline(
    val times: IntList,
    val entries: IntObjectMap<KeyframeEntry>,
    val duration: Int,
    val curveMode: CurveMode,
)
