/*
 * Tests GoogleApiKeyRepository. A saved key is trimmed, stored encrypted and read back through
 * keyFlow with its validated state. A key that fails the check is refused. The validated and
 * auto-offer flags are stored as false while no key is stored.
 */
package app.automation

import keystore.AndroidKeyStoreStandIn
import org.robolectric.annotation.Config
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.compose.core.DataStoreUpdater
import app.delivery.GooglePlacesSettings
import app.security.CipherHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// A plain Application: the store is tested alone, without the app container's start-up work on the same files.
@Config(application = Application::class)
class GoogleApiKeyRepositoryTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the store is looked up again on each use.
     */
    private val store get() = GoogleApiKeyDataStore.getDataStore(app)

    @Before
    fun clean() {
        runBlocking { store.edit { it.clear() } }
    }

    @Test
    fun savesTheKeyEncryptedAndReadsItBackValidated() = runBlocking {
        val repository = GoogleApiKeyRepository(app)
        // The surrounding spaces are removed on save; the key is read back without them.
        repository.saveApiKey("  AIzaSyA-clave_de_prueba_0123 ")
        repository.markValidated(true)
        val raw = store.data.first()[GoogleApiKeyRepository.ENCRYPTED_API_KEY]!!
        assertTrue(CipherHelper.isEncrypted(raw))
        assertFalse(raw.contains("clave_de_prueba"))
        // keyFlow decrypts the stored value, so the plain trimmed key comes back.
        assertEquals(GooglePlacesSettings(false, "AIzaSyA-clave_de_prueba_0123", true, false), repository.keyFlow.first())
    }

    @Test
    fun badKeyIsRefusedAndFlagsNeedAStoredKey() = runBlocking {
        val repository = GoogleApiKeyRepository(app)
        // The wrapping runBlocking is needed because assertThrows takes a plain lambda and
        // saveApiKey suspends.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { repository.saveApiKey("clave corta") } }
        // Set directly in the store while no key is stored.
        store.edit { it[GoogleApiKeyRepository.APPROXIMATE_MULTI_ORDER_AUTO_OFFER] = true }
        repository.markValidated(true)
        DataStoreUpdater.update(store, ComputeEnabledLambda(repository, true))
        val prefs = store.data.first()
        // Nothing was saved, because the short key was refused.
        assertNull(prefs[GoogleApiKeyRepository.ENCRYPTED_API_KEY])
        // Both flags are stored as false rather than left unset, despite true being requested,
        // because no key is stored.
        assertEquals(false, prefs[GoogleApiKeyRepository.GEOCODING_API_VALIDATED])
        assertEquals(false, prefs[GoogleApiKeyRepository.APPROXIMATE_MULTI_ORDER_AUTO_OFFER])
    }
}
