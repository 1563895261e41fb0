/*
 * Clock function that returns the current system wall-clock time in milliseconds.
 */
package app.automation

internal object CurrentTimeMillis : () -> Long {
    override operator fun invoke(): Long = System.currentTimeMillis()
}
