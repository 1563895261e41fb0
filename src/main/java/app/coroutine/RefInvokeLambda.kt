package app.coroutine

import kotlin.jvm.internal.Ref

/** Invokes [function] with the current value held by [ref] and returns its result. */
internal class RefInvokeLambda(private val function: suspend (Any?) -> Any?, private val ref: Ref.ObjectRef<Any?>) {
    /**
     * Reads ref when invoked, so it sees values stored after construction.
     */
    suspend operator fun invoke(): Any? {
        return function(ref.element)
    }
}
