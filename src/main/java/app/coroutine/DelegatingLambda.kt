/*
 * Binds a suspend function to one ConnectionWrapper so that it can be invoked later with no
 * arguments.
 */
package app.coroutine

internal class DelegatingLambda(private val function: suspend (ConnectionWrapper) -> Any?, private val wrapper: ConnectionWrapper) {
    suspend operator fun invoke(): Any? {
        return function(wrapper)
    }
}
