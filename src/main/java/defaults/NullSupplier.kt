/*
 * No-argument function that always returns null, shared through one companion instance.
 */
package defaults

internal class NullSupplier : () -> Any? {
    override fun invoke(): Any? = null

    companion object {
        val instance = NullSupplier()
    }
}
