package app.compose.core

import app.delivery.DriverProfile
import app.delivery.WorkMode

/** The profile a work mode starts with: the model's defaults under that mode. */
object RideStateFactory {
    fun createRide(workMode: WorkMode): DriverProfile = DriverProfile(workMode = workMode)
}
