// The animate-to block of FlowSource kind 2 (a merged Compose animation collector) under its shrunk
// name: moves the animatable to the target offset.
package K

import kotlinx.coroutines.CoroutineScope

class T_2(private val animatable: v.d_2, private val target: Long, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = animatable.e(j0.c_2(target))
}
