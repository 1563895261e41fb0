/*
 * Keeps location updates running as a foreground service while orders are active, and feeds each
 * fix into shared state. startTracking checks for a location permission and starts the service
 * with the active order count. onStartCommand shows the ongoing notification and registers one
 * listener on every provider LocationFinder returns. Each fix reaches onLocation on the main
 * looper, which publishes it to LocationListeners and then, on an IO coroutine behind a mutex,
 * appends it to every active journey. onDestroy unregisters the listener; stopTracking stops the
 * service, which leads there.
 */
package com.rutarentable.app.data.location

import android.Manifest
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.delivery.JourneyLocationSample
import app.location.LocationFinder
import app.location.LocationListeners
import app.location.LocationSample
import com.rutarentable.app.R
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Persistent GPS while orders are active: a foreground location service that publishes each fix to
 * LocationListeners and appends it to the active service journeys.
 */
class RouteLocationTrackingService : Service() {
    /**
     * SupervisorJob means one journey write that throws does not cancel the scope, so later fixes
     * still get recorded.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // One journey write at a time, so concurrent fixes do not overwrite each other's samples.
    private val journeyWrites = Mutex()
    /**
     * Non-null once updates are registered; repeated start commands check it so that updates are
     * not requested a second time.
     */
    private var listener: LocationListener? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart delivers a null intent, and a missing extra also reads as 0, so the
        // notification then shows zero active orders.
        val activeOrderCount = intent?.getIntExtra(EXTRA_ACTIVE_ORDER_COUNT, 0) ?: 0
        // Runs on every start command, so each new order count replaces the notification text
        // under the same id; a service started with startForegroundService must make this call.
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            notification(activeOrderCount),
            ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
        )
        // Only the first start registers for updates; later starts only refresh the notification.
        if (listener == null) {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            val updates = LocationListener(::onLocation)
            listener = updates
            // Each provider is tried on its own, so one that throws is skipped and the others
            // still deliver fixes, at most every 5 s and only after 10 m of movement.
            LocationFinder.providers(locationManager).forEach { provider ->
                runCatching {
                    locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MILLIS, MIN_DISTANCE_METERS, updates, Looper.getMainLooper())
                }
            }
        }
        // The system recreates the service after killing it, which is the null-intent case handled
        // above.
        return START_STICKY
    }

    override fun onDestroy() {
        // runCatching lets onDestroy finish even if removing updates throws.
        listener?.let { updates -> runCatching { (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(updates) } }
        listener = null
        super.onDestroy()
    }

    private fun onLocation(location: Location) {
        // Fixes that toSample rejects are dropped before anything is published or stored.
        val sample = LocationFinder.toSample(location, System.currentTimeMillis()) ?: return
        LocationListeners.publish(sample)
        val application = application as RutaRentableApplication
        // Each write reads the journeys, appends and writes them back, so the lock keeps two
        // overlapping fixes from reading the same list and losing one sample.
        scope.launch { journeyWrites.withLock { recordInJourneys(application, sample) } }
    }

    /** Appends the sample, at each journey's current stage, to every journey still running. */
    private suspend fun recordInJourneys(application: RutaRentableApplication, sample: LocationSample) {
        val container = application.container
        // first() takes the current snapshot of journeys, and only the active ones get the sample.
        val active = container.journeyRepository.journeys.first().filter { it.isActive }
        if (active.isEmpty()) return
        // Retention days are clamped to 1..365 and then turned into minutes: 7 days gives 7*24*60
        // = 10080, and 0 counts as 1 day, which gives 1440.
        val retentionMinutes = container.dataStore.profileFlow.first().journeyRetentionDays.coerceIn(1, 365) * 24 * 60
        active.forEach { journey ->
            val recorded = JourneyLocationSample(
                timestampMillis = sample.timeMillis,
                latitude = sample.point.latitude,
                longitude = sample.point.longitude,
                stage = journey.currentStage,
                accuracyMeters = sample.accuracyMeters,
                provider = sample.provider,
            )
            // Each active journey is written separately, with its full location list plus the new
            // sample.
            container.journeyRepository.updateJourney(journey.copy(locations = journey.locations + recorded), retentionMinutes)
        }
    }

    private fun notification(activeOrderCount: Int): Notification {
        // Runs on every notification build; a channel that already exists under this id is reused
        // rather than duplicated.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName("GPS persistente")
                .build(),
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.materialsymbolslocationon)
            .setContentTitle("GPS persistente activo")
            .setContentText("Pedidos activos: $activeOrderCount")
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /** Starts and stops the service; the app's order tracking (LocationStartRetrier) calls it. */
    companion object RouteTrackingController {
        private const val CHANNEL_ID = "route_location_tracking"
        /**
         * A fixed id, so each startForeground call replaces the same notification.
         */
        private const val NOTIFICATION_ID = 4101
        private const val EXTRA_ACTIVE_ORDER_COUNT = "activeOrderCount"
        private const val UPDATE_INTERVAL_MILLIS = 5_000L
        private const val MIN_DISTANCE_METERS = 10f

        /**
         * Starts (or updates) the foreground service. Fails without a location permission, since
         * Android refuses a location foreground service then.
         */
        fun startTracking(context: Context, activeOrderCount: Int): Result<Unit> = runCatching {
            // Either fine or coarse permission is enough.
            val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
            // Thrown inside runCatching, so the caller receives a failed Result instead of an
            // exception.
            if (!granted) throw SecurityException("Falta el permiso de ubicación")
            // Any exception from starting the service also comes back as a failed Result.
            ContextCompat.startForegroundService(
                context,
                Intent(context, RouteLocationTrackingService::class.java).putExtra(EXTRA_ACTIVE_ORDER_COUNT, activeOrderCount),
            )
        }

        fun stopTracking(context: Context) {
            // Stopping the service runs onDestroy, which removes the location listener.
            context.stopService(Intent(context, RouteLocationTrackingService::class.java))
        }
    }
}
