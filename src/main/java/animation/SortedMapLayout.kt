/*
 * Builds a keyframe timeline from a configuration. The converter turns each keyframe's value into
 * a vector, which is stored by its time, and the time list gains 0 and the duration when they are
 * missing.
 */
package animation

import androidx.collection.MutableIntList
import androidx.collection.MutableIntObjectMap

class SortedMapLayout(val source: TimelineConfig) : TimelineSpec {

  override fun build(converter: VectorConverter): KeyframeTimeline {
    val keyframes = source.entries
    // The capacity leaves room for the two times that may be added below.
    val times = MutableIntList(keyframes.size + 2)
    val entries = MutableIntObjectMap<KeyframeEntry>(keyframes.size)
    keyframes.forEach { time, keyframe ->
      times.add(time)
      entries[time] = KeyframeEntry(converter.toVector.invoke(keyframe.threshold), keyframe.animationSpec)
    }

    // The timeline always holds the start and the end time
    if (!keyframes.contains(0)) {
      times.add(0, 0)
    }
    if (!keyframes.contains(source.duration)) {
      times.add(source.duration)
    }
    // Sorting is needed because the duration is appended last and map order need not follow time;
    // times 300 and 100 with a duration of 500 become 0, 100, 300, 500.
    times.sort()

    return KeyframeTimeline(times, entries, source.duration, CurveMode.standard)
  }
}
