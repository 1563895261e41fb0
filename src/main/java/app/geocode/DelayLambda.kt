/*
 * Wraps a fixed delay as a callable suspend function that waits through Delays.delay.
 */
package app.geocode

import coroutines.Delays

internal class DelayLambda(private val delayMillis: Long) {
    suspend operator fun invoke() {
        Delays.delay(delayMillis)
    }
}
