// Room 2.7 invalidation-tracker internals under the shrunk member names that TechnicalEventOpenDelegate.t
// (Room's generated onOpen with InvalidationTracker.internalInit inlined) uses. Room keeps these fields
// private (and the classes internal), so they are read and written by reflection.
package a2

import android.content.Intent
import androidx.room.InvalidationTracker
import java.util.concurrent.locks.ReentrantLock

private fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }

private fun Any.read(name: String): Any? = field(name).get(this)

/** InvalidationTracker: c = implementation, h = multi-instance intent, i = multi-instance client, j = tracker lock. */
class InvalidationTrackerFields(private val tracker: InvalidationTracker) {
    val c get() = TriggerTrackerFields(tracker.read("implementation")!!)
    val h get() = tracker.read("multiInstanceInvalidationIntent") as Intent?
    val i get() = tracker.read("multiInstanceInvalidationClient")?.let(::InvalidationClientFields)
    val j: Any get() = tracker.read("trackerLock")!!
}

/** TriggerBasedInvalidationTracker: d = useTempTable, h = observedTableStates. */
class TriggerTrackerFields(private val tracker: Any) {
    val d get() = tracker.read("useTempTable") as Boolean
    val h get() = ObservedTableStatesFields(tracker.read("observedTableStates")!!)
}

/** ObservedTableStates: a = lock, d = needsSync. */
class ObservedTableStatesFields(private val states: Any) {
    val a get() = states.read("lock") as ReentrantLock
    var d: Boolean
        get() = states.read("needsSync") as Boolean
        set(value) = states.field("needsSync").setBoolean(states, value)
}

/** MultiInstanceInvalidationClient: a = start. */
class InvalidationClientFields(private val client: Any) {
    fun a(intent: Intent) {
        client.javaClass.getMethod("start", Intent::class.java).invoke(client, intent)
    }
}
