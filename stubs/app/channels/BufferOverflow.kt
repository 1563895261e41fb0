// kotlinx.coroutines.channels.BufferOverflow under the name the callers use.
package app.channels

typealias BufferOverflow = kotlinx.coroutines.channels.BufferOverflow
