package app.coroutine

import kotlin.jvm.internal.Ref

/** Stores the value acquired from [pool] into [ref]. */
internal class AwaitAndStoreLambda(private val ref: Ref.ObjectRef<Any?>, private val pool: ConnectionPool) {
    /**
     * Overwrites any earlier ref value; if acquire throws, ref stays unchanged.
     */
    suspend operator fun invoke() {
        ref.element = pool.acquire()
    }
}
