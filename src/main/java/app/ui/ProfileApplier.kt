package app.ui

import android.content.Context
import app.delivery.DriverProfile
import com.rutarentable.app.capture.RideAccessibilityService

/** Hands the profile edited on screen to the capture service, while Android has it running. */
fun applyProfile(context: Context, profile: DriverProfile) {
    RideAccessibilityService.instance?.applyProfile(profile)
}
