// Shrunk kotlinx.coroutines.CoroutineScope.
package E5

typealias E_2 = kotlinx.coroutines.CoroutineScope
