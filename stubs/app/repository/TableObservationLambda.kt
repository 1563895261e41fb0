// Room 2.7's InvalidationTracker.createFlow steps, under the names AppContainer's inlined copy uses:
// TableObserver = the trigger-based tracker (resolveTables = validateTableNames), TableObservationLambda =
// its table-change flow, RemoteInvalidationClient = the multi-instance client's invalidation flow. Room
// keeps these internal, so they are reached by reflection.
package app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TableObserver(internal val tracker: Any) {
    @Suppress("UNCHECKED_CAST")
    fun resolveTables(names: Array<String>): Pair<Array<String>, IntArray> =
        tracker.javaClass.getMethod("validateTableNames\$room_runtime_release", Array<String>::class.java)
            .invoke(tracker, names) as Pair<Array<String>, IntArray>
}

class RemoteInvalidationClient(private val client: Any) {
    @Suppress("UNCHECKED_CAST")
    val invalidations: Flow<Set<String>>
        get() = client.javaClass.getDeclaredField("invalidatedTables").apply { isAccessible = true }.get(client) as Flow<Set<String>>
}

class TableObservationLambda(
    private val observer: TableObserver,
    private val tableIds: IntArray,
    private val tableNames: Array<String>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (FlowCollector<Any?>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val changes = observer.tracker.javaClass
            .getMethod("createFlow\$room_runtime_release", Array<String>::class.java, IntArray::class.java, Boolean::class.javaPrimitiveType)
            .invoke(observer.tracker, tableNames, tableIds, true) as Flow<Set<String>>
        changes.collect(collector)
    }
}
