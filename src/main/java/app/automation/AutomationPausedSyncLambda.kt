/*
 * Edit block that sets the geocoding-validated flag to true only when it is enabled and the stored
 * key decrypts to non-blank text. In every other case it also forces the approximate multi-order
 * auto-offer off.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.compose.core.StringUtils

internal class AutomationPausedSyncLambda(
    private val store: GoogleApiKeyRepository,
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    /**
     * A null decrypt result counts as blank. For example, enabled=true with a blank key stores
     * validated=false and auto-offer=false.
     */
    override suspend fun invoke(preferences: MutablePreferences): Unit = Unit.also { val stored = store.secureStore.decrypt(preferences[GoogleApiKeyRepository.ENCRYPTED_API_KEY].orEmpty()).orEmpty(); val hasKey = StringUtils.isBlank(stored).not(); preferences[GoogleApiKeyRepository.GEOCODING_API_VALIDATED] = enabled && hasKey; if (!enabled || !hasKey) preferences[GoogleApiKeyRepository.APPROXIMATE_MULTI_ORDER_AUTO_OFFER] = false }
}
