package app.automation

import crypto.CipherHelper

// Cifra los valores guardados que todavia estan en texto plano.
internal class CopyJourneyPrefsLambda(
    private val owner: DispatchMode
) {
    suspend operator fun invoke(prefs: M1.b_2) {
        listOf(
            RouteStateKeys.CURRENT_LOCATION,
            RouteStateKeys.DELIVERIES,
            RouteStateKeys.PREFERRED_STOP_ORDER
        ).forEach { key ->
            val value = prefs[key].orEmpty()
            // Empty or missing values are skipped. A value is rewritten only when
            // CipherHelper.c(value) is false.
            if (value.isNotEmpty() && !CipherHelper.c(value)) {
                prefs[key] = owner.b.b(value)
            }
        }
    }
}
