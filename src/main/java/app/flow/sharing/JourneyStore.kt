package app.flow.sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A store's preferences mapped through FlowSource; kind 10 is the Google Places settings of
 * GoogleApiKeyRepository (FlowSource kind 12).
 */
class JourneyStore(val kind: Int, private val upstream: Flow<*>, private val source: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FlowSource(collector, source, 12))
    }
}
