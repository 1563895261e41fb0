/*
 * Supplies the current wall-clock time in epoch milliseconds as a function value.
 */
package app.geocode

internal object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
