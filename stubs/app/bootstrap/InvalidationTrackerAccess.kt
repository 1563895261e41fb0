// Room 2.7 InvalidationTracker's private members under the names AppContainer uses: observer = its
// trigger-based tracker, remoteClient = its multi-instance invalidation client (null unless enabled).
package app.bootstrap

import androidx.room.InvalidationTracker
import app.repository.RemoteInvalidationClient
import app.repository.TableObserver

private fun InvalidationTracker.read(name: String): Any? =
    InvalidationTracker::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

val InvalidationTracker.observer: TableObserver get() = TableObserver(read("implementation")!!)

val InvalidationTracker.remoteClient: RemoteInvalidationClient?
    get() = read("multiInstanceInvalidationClient")?.let(::RemoteInvalidationClient)
