// kotlinx.coroutines.Dispatchers under the name the callers use: background = Dispatchers.IO.
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    val background: CoroutineDispatcher = Dispatchers.IO
}
