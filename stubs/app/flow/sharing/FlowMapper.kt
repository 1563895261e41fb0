// kotlinx.coroutines.flow map/filter steps under one merged name: the upstream is collected through
// FlowSource, kind 2 decoding technical-event rows (FlowSource kind 5), kind 13 keeping the watched table
// names that an invalidation names (FlowSource kind 15).
package app.flow.sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowMapper(private val kind: Int, private val upstream: Flow<*>, private val data: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (upstream as Flow<Any?>).collect(FlowSource(collector, data, if (kind == 2) 5 else 15))
    }
}
