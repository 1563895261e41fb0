/*
 * Turns three strings into a TechnicalEvent stamped with the current wall-clock time and tagged
 * with the MULTI_ORDER screen, then passes it straight to callback.
 */
package app.ui

import app.delivery.TechnicalEvent

class MultiOrderEventSender(val callback: (TechnicalEvent) -> Unit) :
    (String, String, String) -> Unit {

    override operator fun invoke(code: String, message: String, state: String) {
        // The state goes to runtimeState; screen is always MULTI_ORDER.
        val event = TechnicalEvent(
            code = code,
            message = message,
            runtimeState = state,
            timestampMillis = System.currentTimeMillis(),
            screen = "MULTI_ORDER"
        )

        // The callback runs synchronously on the calling thread, so any exception it throws
        // reaches the caller.
        callback(event)
    }
}
