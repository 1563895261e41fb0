package com.rutarentable.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsFromItsApplicationOnTheLicenceCheck() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>() as RutaRentableApplication
        // the container is built at start, and the licence check holds the app until it passes
        assertFalse(app.container.licenseManager.state.value.hasActiveAccess)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ScreenTexts.of(activity).contains("Comprobando licencia…"))
    }
}
