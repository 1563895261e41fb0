/*
 * Keeps the delivery route plan in the delivery_route_plan DataStore as three encrypted string
 * keys: current location, deliveries and preferred stop order. When the store is created, it
 * encrypts in the background any of these values still held in plain form. Reads go from the
 * DataStore data through decryption and decoding in buildRoutePlan and feed the routePlan and
 * orders flows. Writes go through updateRoutePlan into saveRoutePlan, which encodes with the same
 * helpers and then encrypts. Inside a record, fields are Base64-encoded and joined by '~', and
 * records are joined by newlines.
 */
package app.automation

import android.app.Application
import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.automation.RouteStateKeys.CURRENT_LOCATION
import app.automation.RouteStateKeys.DELIVERIES
import app.automation.RouteStateKeys.PREFERRED_STOP_ORDER
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.GeoPoint
import app.security.CipherHelper
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class RoutePlanStore(internal val application: Application) {
    /**
     * A single cipher instance serves both reading and writing, and saveRoutePlan reaches it as
     * store.routeStorage.
     */
    internal val routeStorage = CipherHelper("delivery_route_plan")

    /**
     * The migration runs on its own IO scope, so it may still be running when routePlan is first
     * collected or when updateRoutePlan is first called.
     */
    init {
        // Encrypts route values that are still stored in plain form.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            application.deliveryRoutePlanDataStore.edit { preferences ->
                listOf(CURRENT_LOCATION, DELIVERIES, PREFERRED_STOP_ORDER).forEach { key ->
                    val value = preferences[key].orEmpty()
                    if (value.isNotEmpty() && !routeStorage.isEncrypted(value)) {
                        preferences[key] = routeStorage.encrypt(value)
                    }
                }
            }
        }
    }

    /**
     * Any exception from reading, decrypting or decoding is caught here and replaced by one empty
     * plan.
     */
    val routePlan: Flow<DeliveryRoutePlan> = application.deliveryRoutePlanDataStore.data
        .map { preferences -> buildRoutePlan(preferences) }
        .catch {
            // storageHealthy = false is what lets collectors tell this fallback apart from a plan
            // that is really empty; the flow completes after this emission.
            emit(
                DeliveryRoutePlan(
                    currentLocation = DeliveryLocation(),
                    deliveries = emptyList(),
                    preferredStopOrder = emptyList(),
                    storageHealthy = false,
                ),
            )
        }

    /** The orders of the plan (each delivery's route, with its status). */
    val orders: Flow<List<AnchorDelivery>> = routePlan.map { plan -> plan.deliveries.map { it.route } }

    /**
     * updateData runs read, transform and write as one step against other edits; an exception
     * thrown by buildRoutePlan aborts the update and reaches the caller.
     */
    suspend fun updateRoutePlan(transform: (DeliveryRoutePlan) -> DeliveryRoutePlan) {
        application.deliveryRoutePlanDataStore.updateData { preferences ->
            preferences.toMutablePreferences().apply { saveRoutePlan(store = this@RoutePlanStore, transform = transform) }
        }
    }

    /**
     * Absent keys are passed to decrypt as empty strings; a null from decrypt on any of the three
     * keys throws IllegalStateException, which routePlan turns into the unhealthy plan.
     */
    internal fun buildRoutePlan(preferences: Preferences): DeliveryRoutePlan {
        val currentRaw = routeStorage.decrypt(preferences[CURRENT_LOCATION].orEmpty())
            ?: throw IllegalStateException("No se pudo verificar el almacenamiento de la ruta")
        val deliveriesRaw = routeStorage.decrypt(preferences[DELIVERIES].orEmpty())
            ?: throw IllegalStateException("No se pudo verificar el almacenamiento de la ruta")
        val stopOrderRaw = routeStorage.decrypt(preferences[PREFERRED_STOP_ORDER].orEmpty())
            ?: throw IllegalStateException("No se pudo verificar el almacenamiento de la ruta")

        // Blank lines are skipped; a delivery line that cannot be parsed throws, while a stop line
        // that fails Base64 decoding is dropped.
        return DeliveryRoutePlan(
            currentLocation = decodeRoutePlan(currentRaw),
            deliveries = deliveriesRaw.lineSequence()
                .filter { it.isNotBlank() }
                .map { decodeDelivery(it) }
                .toList(),
            preferredStopOrder = stopOrderRaw.lineSequence()
                .filter { it.isNotBlank() }
                .map { decodeStop(it) }
                .filterNotNull()
                .toList(),
            storageHealthy = true,
        )
    }

    /**
     * Writes four fields: label, sourceText, latitude and longitude; without a point both
     * coordinates are empty strings, which decodeRoutePlan reads back as no point.
     */
    fun encodeLocation(item: DeliveryLocation): String =
        listOf(
            item.label,
            item.sourceText,
            item.point?.latitude?.toString().orEmpty(),
            item.point?.longitude?.toString().orEmpty(),
        ).joinToString(separator = "~", transform = ::encodeBase64)

    /**
     * The delivery line that RecordParser (case 0) reads: 22 fields, each Base64-encoded, joined
     * by '~'. The locations' own '~'-joined forms are Base64-encoded again, so their separators
     * cannot split the line. The history field holds "STATUS:millis" items joined by ','.
     */
    fun encodeDelivery(delivery: ActiveDelivery): String {
        val route = delivery.route
        // The entries are positional, so their order must stay in step with what RecordParser case
        // 0 reads; inserting an entry shifts every later field.
        return listOf(
            delivery.id,
            delivery.title,
            encodeLocation(route.origin),
            encodeLocation(route.destination),
            route.payment?.toString().orEmpty(),
            route.promisedTime,
            route.notes,
            route.status.name,
            delivery.createdAtMillis.toString(),
            delivery.statusHistory.joinToString(",") { "${it.status.name}:${it.atMillis}" },
            delivery.source.name,
            delivery.linkedJourneyId.orEmpty(),
            delivery.customerName,
            delivery.needsReview.toString(),
            route.paymentStatus.name,
            route.paymentPayer.name,
            route.paymentCollectionPoint.name,
            route.paymentConfirmedAtMillis?.toString().orEmpty(),
            route.originVisitedAtMillis?.toString().orEmpty(),
            route.destinationVisitedAtMillis?.toString().orEmpty(),
            delivery.sourceAccountId,
            delivery.sourceAccountLabel,
        ).joinToString(separator = "~", transform = ::encodeBase64)
    }

    /**
     * Depends on RecordParser with case 0 returning an ActiveDelivery; any other result fails the
     * cast with an exception.
     */
    private fun decodeDelivery(line: String): ActiveDelivery = RecordParser(this, 0)(line) as ActiveDelivery

    internal fun encodeStop(stopId: String): String = encodeBase64(stopId)

    private fun decodeStop(line: String): String? = runCatching { decodeBase64(line) }.getOrNull()

    internal fun decodeRoutePlan(value: String): DeliveryLocation {
        // An empty decrypted value gives a default DeliveryLocation instead of an error.
        if (value.isEmpty()) return DeliveryLocation()
        return runCatching {
            // Exactly four parts are required; for example, three '~'-joined fields fail require,
            // and that failure, like any Base64 error, is rethrown as IllegalArgumentException
            // with the cause attached.
            val parts = value.split('~').map(::decodeBase64)
            require(parts.size == 4)
            // A point is kept only when both coordinates parse; if one is empty or malformed, the
            // location has no point.
            val latitude = parts[2].toDoubleOrNull()
            val longitude = parts[3].toDoubleOrNull()
            DeliveryLocation(
                parts[0],
                parts[1],
                if (latitude != null && longitude != null) GeoPoint(latitude, longitude) else null,
            )
        }.getOrElse { throw IllegalArgumentException("Ubicaci\u00f3n de ruta da\u00f1ada", it) }
    }

    /**
     * The URL_SAFE alphabet and NO_WRAP keep '~' and newlines out of the output, so the field and
     * record separators never occur inside an encoded field.
     */
    fun encodeBase64(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP or Base64.URL_SAFE)

    fun decodeBase64(value: String): String =
        String(Base64.decode(value, Base64.NO_WRAP or Base64.URL_SAFE), Charsets.UTF_8)
}
