/*
 * Declares the google_places_settings DataStore and two accessors that return the same instance.
 * It also holds two edit blocks for GoogleApiKeyRepository. One block saves the API key encrypted.
 * The other sets the approximate multi-order auto-offer flag from the requested value and whether
 * a non-blank key decrypts.
 */
package app.automation

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.compose.core.StringUtils

private val googlePlacesSettingsStore = preferencesDataStore("google_places_settings")
internal val Context.googlePlacesSettingsDataStore by googlePlacesSettingsStore

/** The store under the names GoogleApiKeyRepository and the settings screen use. */
object GoogleApiKeyDataStore {
    /**
     * Lets Java callers call getDataStore without going through the object's instance.
     */
    @JvmStatic
    fun getDataStore(context: Context): DataStore<Preferences> = context.googlePlacesSettingsDataStore
}

/**
 * Returns the same store as GoogleApiKeyDataStore.getDataStore, for callers that use this function
 * form.
 */
fun GooglePlacesSettingsDataStore(context: Context): DataStore<Preferences> = context.googlePlacesSettingsDataStore

/** Stores the already checked key encrypted. */
internal class SaveUsageJsonLambda(
    private val store: GoogleApiKeyRepository,
    private val key: String
) : suspend (MutablePreferences) -> Unit {
    /**
     * Overwrites any earlier encrypted key and changes no other flag.
     */
    override suspend fun invoke(preferences: MutablePreferences) { preferences[GoogleApiKeyRepository.ENCRYPTED_API_KEY] = store.secureStore.encrypt(key) }
}

/** Approximate multi-order auto-offer turns on only if requested and a non-blank key decrypts. */
class ComputeEnabledLambda(
    private val store: GoogleApiKeyRepository,
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    /**
     * Example: with enabled=true, a stored key that decrypts to whitespace, or to null, stores
     * false.
     */
    override suspend fun invoke(preferences: MutablePreferences) { val stored = store.secureStore.decrypt(preferences[GoogleApiKeyRepository.ENCRYPTED_API_KEY].orEmpty()).orEmpty(); preferences[GoogleApiKeyRepository.APPROXIMATE_MULTI_ORDER_AUTO_OFFER] = enabled && !StringUtils.isBlank(stored) }
}
