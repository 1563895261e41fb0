package app.diagnostics2

import android.app.Application
import app.callbacks.ContainerCallback

/**
 * Keeps recent accessibility snapshots for diagnostics: the node lines (NodeLineParser form) of
 * the last screens the capture service read, newest last.
 */
class AccessibilitySnapshotStore(private val application: Application, private val callback: ContainerCallback) {
    /** One screen read: the package shown, when, and its node lines. */
    data class Snapshot(val packageName: String, val capturedAtMillis: Long, val lines: List<String>)

    private val buffer = ArrayDeque<Snapshot>()

    val snapshots: List<Snapshot>
        get() = synchronized(buffer) { buffer.toList() }

    fun record(packageName: String, lines: List<String>, capturedAtMillis: Long) {
        synchronized(buffer) {
            buffer.addLast(Snapshot(packageName, capturedAtMillis, lines))
            while (buffer.size > MAX_SNAPSHOTS) buffer.removeFirst()
        }
    }

    fun clear() {
        synchronized(buffer) { buffer.clear() }
    }

    private companion object {
        const val MAX_SNAPSHOTS = 20
    }
}
