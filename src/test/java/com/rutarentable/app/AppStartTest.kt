package com.rutarentable.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.delivery.TechnicalEvent
import app.diagnostics.TechnicalEventStore
import diagnostics.DatabaseHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsFromItsApplicationOnTheLicenceCheck() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>() as RutaRentableApplication
        // the container is built at start, and the licence check holds the app until it passes
        assertFalse(app.container.licenseManager.state.value.hasActiveAccess)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the gate shows the state that the app's own checks give this build (its signing certificate is not the pinned one)
        val texts = ScreenTexts.of(activity)
        assertTrue(texts.toString(), "Instalación no autorizada" in texts && app.container.licenseManager.state.value.message in texts)
    }

    @Test
    fun containerListsStoredEventsAndLogsNoneWithoutLicence() = runBlocking {
        val logger = (ApplicationProvider.getApplicationContext<android.app.Application>() as RutaRentableApplication).container.analyticsLogger
        val events = logger.store.events as Flow<List<TechnicalEvent>>
        val stored = TechnicalEvent(System.currentTimeMillis(), screen = "PRUEBA", code = "GUARDADO", message = "fila")
        // The start clears the logs once in the background (the licence allows no diagnostic data): a row that
        // it clears is stored again.
        var listed: List<TechnicalEvent>? = null
        while (listed == null) {
            (logger.store.eventDao as DatabaseHolder).insert(TechnicalEventStore.buildEventRecord(logger.store, stored))
            listed = withTimeoutOrNull(2_000) { events.first { it.isNotEmpty() } }
        }
        assertEquals(listOf(stored), listed)
        // the licence does not allow diagnostic data, so the logger stores nothing
        logger.log(stored.copy(code = "SIN_LICENCIA"))
        assertFalse(events.first().any { it.code == "SIN_LICENCIA" })
    }
}
