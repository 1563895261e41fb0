package com.rutarentable.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import java.io.File
import licenseserver.LicenseServerStandIn
import org.robolectric.RuntimeEnvironment

/**
 * The README's start example: does the host's part and no more. It launches the Application and the
 * main Activity as the device would, prints the texts of the first screen and saves a screenshot. The
 * licence server's stand-in (it refuses every call) listens at the address of the setting license_server_url.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
// The stand-in's HTTPS runs on the JDK's TLS, which Robolectric's Conscrypt provider would displace.
@ConscryptMode(ConscryptMode.Mode.OFF)
class RunApp {
    @Test
    fun start() = LicenseServerStandIn.start(RuntimeEnvironment.getApplication()).use {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Application: " + activity.application.javaClass.name)
        println("licence server (stand-in, refuses every call): " + activity.getString(R.string.license_server_url))
        ScreenTexts.of(activity).forEach { println("screen text: $it") }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/first-screen.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
