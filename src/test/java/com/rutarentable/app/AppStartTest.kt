package com.rutarentable.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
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
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is RutaRentableApplication)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ScreenTexts.of(activity).contains("Comprobando licencia…"))
    }
}
