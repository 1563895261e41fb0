// Shrunk kotlinx.coroutines.CoroutineScopeKt: a(context) = CoroutineScope(context).
package E5

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object F_2 {
    @JvmStatic
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
