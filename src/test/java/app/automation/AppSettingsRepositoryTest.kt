/*
 * Checks that AppSettingsRepository stores the automation control flags and reads them back. The
 * test starts from an empty store and asserts the defaults, sets four values, and then reads two
 * through the repository's flows and two straight from the raw preferences.
 */
package app.automation

import keystore.AndroidKeyStoreStandIn
import org.junit.Before
import org.robolectric.annotation.Config
import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.delivery.CardinalDirection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
// A plain Application: the store is tested alone, without the app container's start-up work on the same files.
@Config(application = Application::class)
class AppSettingsRepositoryTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()

    @Test
    fun savesTheControlFlagsAndReadsThemBack() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Cleared first so the defaults are checked on an empty store.
        app.automationControlDataStore.edit { it.clear() }
        val repository = AppSettingsRepository(app)
        // unset: not paused, overlay on
        assertEquals(false, repository.pausedState.first())
        // After setEnabled(false) this flow reads false, so it follows the enabled flag.
        assertEquals(true, repository.application.first())
        repository.setAutomationPaused(true)
        repository.setEnabled(false)
        repository.setQuickServiceActive(true)
        repository.setDirection(CardinalDirection.SOUTH)
        assertEquals(true, repository.pausedState.first())
        assertEquals(false, repository.application.first())
        // The quick-service values are read from the raw preferences; the direction is stored as
        // the enum name.
        val prefs = app.automationControlDataStore.data.first()
        assertEquals(true, prefs[AppSettingsRepository.quickServiceActiveKey])
        assertEquals("SOUTH", prefs[AppSettingsRepository.quickServiceDirectionKey])
    }
}
