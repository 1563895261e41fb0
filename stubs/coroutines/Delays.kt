// kotlinx.coroutines.delay under the name the callers use.
package coroutines

object Delays {
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)
}
