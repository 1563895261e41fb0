// kotlinx.coroutines.flow flow {} (SafeFlow(block)) under the name the callers use.
package app.flow.sharing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class TableChangeFlow<T>(block: suspend FlowCollector<T>.() -> Unit) : Flow<T> by flow(block)
