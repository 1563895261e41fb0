/*
 * Edit block that mirrors AutomationPausedSyncLambda but writes the ENABLED flag. It stores true
 * only when enabled and a non-blank key decrypts. Otherwise it also forces the approximate
 * multi-order auto-offer off.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.compose.core.StringUtils

internal class QuickServiceSyncLambda(
    private val store: GoogleApiKeyRepository,
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    /**
     * Example: enabled=false with a valid key stores ENABLED=false and auto-offer=false.
     */
    override suspend fun invoke(preferences: MutablePreferences): Unit = Unit.also { val stored = store.secureStore.decrypt(preferences[GoogleApiKeyRepository.ENCRYPTED_API_KEY].orEmpty()).orEmpty(); val hasKey = !StringUtils.isBlank(stored); preferences[GoogleApiKeyRepository.ENABLED] = enabled && hasKey; if (!enabled || !hasKey) preferences[GoogleApiKeyRepository.APPROXIMATE_MULTI_ORDER_AUTO_OFFER] = false }
}
