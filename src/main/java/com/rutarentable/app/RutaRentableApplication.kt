package com.rutarentable.app

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import app.bootstrap.AppContainer
import app.bootstrap.AppStartupLambda
import app.bootstrap.ForwardLicenseTask
import app.bootstrap.LicenseObserverTask
import app.bootstrap.ScheduleCleanupTask
import app.bootstrap.StartLocationTrackingTask
import app.bootstrap.SyncStartupLambda
import app.delivery.TechnicalEvent
import app.release.LicenseRefreshLoop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import R.c0_2 as ShrunkState

/** The app's Application: the host creates it first; it builds the app's shared parts once. */
open class RutaRentableApplication : Application() {
    lateinit var container: AppContainer
        private set

    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The optional update version the driver put off ("Más tarde"): it is not offered again while the app runs. */
    val dismissedUpdateVersion = ShrunkState(mutableStateOf(""))

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
        appScope.launch { LicenseObserverTask(this@RutaRentableApplication)(this) }
        appScope.launch { ScheduleCleanupTask(this@RutaRentableApplication)(this) }
        appScope.launch { ForwardLicenseTask(this@RutaRentableApplication)(this) }
        appScope.launch { StartLocationTrackingTask(this@RutaRentableApplication)(this) }
        appScope.launch { SyncStartupLambda(container.remoteAccessService)(this) }
        appScope.launch { LicenseRefreshLoop(container.licenseManager).run() }
    }

    /** Logs the event in the background, when the driver keeps history. */
    fun saveEvent(event: TechnicalEvent) {
        appScope.launch { AppStartupLambda(this@RutaRentableApplication, event)(this) }
    }
}
