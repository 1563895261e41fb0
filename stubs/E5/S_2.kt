// Shrunk kotlinx.coroutines.Dispatchers: b = Dispatchers.IO.
package E5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object S_2 {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
