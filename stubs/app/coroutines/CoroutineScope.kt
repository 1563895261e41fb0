// kotlinx.coroutines.CoroutineScope under the name the callers use.
package app.coroutines

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
