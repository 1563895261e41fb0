// kotlinx.coroutines scope builders under the name the callers use: create = CoroutineScope(context),
// coroutineScope = coroutineScope(block).
package app.coroutines

import kotlin.coroutines.CoroutineContext

object CoroutineScopes {
    fun create(context: CoroutineContext): kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.CoroutineScope(context)

    suspend fun <R> coroutineScope(block: suspend kotlinx.coroutines.CoroutineScope.() -> R): R = kotlinx.coroutines.coroutineScope(block)
}
