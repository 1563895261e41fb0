// kotlinx.coroutines.flow.internal.FusibleFlow under the name the callers use.
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
package app.flow.fusion

typealias FusibleFlow<T> = kotlinx.coroutines.flow.internal.FusibleFlow<T>
