package app.automation

import app.security.CipherHelper

// Cifra los valores guardados que todavia estan en texto plano.
internal class CopyJourneyPrefsLambda(
    private val owner: RoutePlanStore
) : suspend (M1.b_2) -> Unit {
    override suspend operator fun invoke(prefs: M1.b_2) {
        listOf(
            RouteStateKeys.CURRENT_LOCATION,
            RouteStateKeys.DELIVERIES,
            RouteStateKeys.PREFERRED_STOP_ORDER
        ).forEach { key ->
            val value = prefs[key].orEmpty()
            // Empty or missing values are skipped. A value is rewritten only when
            // CipherHelper.isEncrypted(value) is false.
            if (value.isNotEmpty() && !CipherHelper.isEncrypted(value)) {
                prefs[key] = owner.routeStorage.encrypt(value)
            }
        }
    }
}
