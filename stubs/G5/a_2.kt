// Shrunk kotlinx.coroutines.channels.BufferOverflow.
package G5

typealias a_2 = kotlinx.coroutines.channels.BufferOverflow
