/*
 * Clock that returns wall-clock milliseconds; its companion holds one shared instance.
 */
package app.automation

internal class CurrentTimeFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
    companion object { val clock = CurrentTimeFunction() }
}
