/*
 * Carries a ConnectionWrapper inside a coroutine context, where it is found through the companion
 * Key.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

/** Coroutine context carrying the current [ConnectionWrapper]. */
class ConnectionWrapperElement(val connectionWrapper: ConnectionWrapper) : CoroutineContext.Element {

    companion object Key : CoroutineContext.Key<ConnectionWrapperElement>

    override val key: CoroutineContext.Key<ConnectionWrapperElement> get() = Key
}
