/*
 * Keeps one delivery in a preferences DataStore as a single encrypted JSON string. encode builds
 * that JSON, with each place written by placeJson, and RewriteUsageLambda encrypts it into the
 * ANCHOR_ENCRYPTED entry. journeyFlow collects the store's data through FlowSource kind 6. expired
 * handles the older layout of separate plain keys: defaultRide rebuilds the delivery from them, it
 * is encrypted only if no encrypted entry exists yet, and then every legacy key is removed. The
 * repository's init runs ReportStoreInitLambda on an IO coroutine and discards any failure it
 * throws.
 */
package app.automation

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliveryStatus
import app.delivery.GeoPoint
import app.flow.sharing.FlowSource
import app.security.CipherHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The delegate gives one DataStore per process for the file name "anchor_delivery";
 * getAnchorDeliveryStore is the public way to reach it.
 */
private val Context.anchorDeliveryDataStore: DataStore<Preferences> by preferencesDataStore("anchor_delivery")

/** The one anchor-delivery store of the app; every caller reaches it here. */
fun getAnchorDeliveryStore(context: Context): DataStore<Preferences> = context.anchorDeliveryDataStore

/** Keeps the single ("anchor") delivery encrypted under OrderKeys.ANCHOR_ENCRYPTED. */
class AnchorDeliveryRepository(val application: Application) {
    /**
     * expired builds its own CipherHelper with the same CIPHER_NAME, so migrated and newly written
     * entries use the same name.
     */
    val secureStore = CipherHelper(CIPHER_NAME)

    init {
        // The legacy plain keys are moved into the encrypted entry once, off the caller's thread.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            runCatching { ReportStoreInitLambda(this@AnchorDeliveryRepository).invoke(this) }
        }
    }

    /** FlowSource kind 6 decodes each stored state into the delivery. */
    val journeyFlow: Flow<AnchorDelivery> = flow {
        getAnchorDeliveryStore(application).data.collect(FlowSource(this, this@AnchorDeliveryRepository, 6))
    }

    companion object {
        internal const val CIPHER_NAME = "anchor_delivery"

        /** A null object gives an empty place; the point needs both coordinates. */
        fun parsePlace(json: JSONObject?): DeliveryLocation {
            if (json == null) return DeliveryLocation()
            // isNull is true for both a missing and a JSON-null key, so a place with only a
            // latitude keeps its texts but gets no point.
            val point = if (json.isNull("latitude") || json.isNull("longitude")) null
            else GeoPoint(json.optDouble("latitude"), json.optDouble("longitude"))
            return DeliveryLocation(json.optString("label"), json.optString("sourceText"), point)
        }

        fun placeJson(place: DeliveryLocation): JSONObject = JSONObject()
            .put("label", place.label)
            .put("sourceText", place.sourceText)
            .put("latitude", place.point?.latitude ?: JSONObject.NULL)
            .put("longitude", place.point?.longitude ?: JSONObject.NULL)

        /** The delivery held by the legacy plain keys (OrderKeys), or an empty one. */
        fun defaultRide(preferences: Preferences): AnchorDelivery {
            // Values are matched by key name, so a legacy value is found whatever key type stored
            // it; a value of the wrong type reads as "" or null through the safe casts.
            val values = preferences.asMap().mapKeys { it.key.name }
            fun text(key: Preferences.Key<*>) = values[key.name] as? String ?: ""
            // Coordinates and payment count only when stored as Double; a Float or String value
            // reads as null.
            fun number(key: Preferences.Key<*>) = values[key.name] as? Double
            fun place(label: Preferences.Key<*>, source: Preferences.Key<*>, lat: Preferences.Key<*>, lng: Preferences.Key<*>): DeliveryLocation {
                val latitude = number(lat)
                val longitude = number(lng)
                return DeliveryLocation(text(label), text(source), if (latitude != null && longitude != null) GeoPoint(latitude, longitude) else null)
            }
            return AnchorDelivery(
                origin = place(OrderKeys.ORIGIN_LABEL, OrderKeys.ORIGIN_SOURCE, OrderKeys.ORIGIN_LAT, OrderKeys.ORIGIN_LNG),
                destination = place(OrderKeys.DESTINATION_LABEL, OrderKeys.DESTINATION_SOURCE, OrderKeys.DESTINATION_LAT, OrderKeys.DESTINATION_LNG),
                payment = number(OrderKeys.PAYMENT),
                promisedTime = text(OrderKeys.PROMISED_TIME),
                notes = text(OrderKeys.NOTES),
                status = DeliveryStatus.values().find { it.name == text(OrderKeys.STATUS) } ?: DeliveryStatus.PLANNING,
            )
        }

        /** The JSON that FlowSource kind 6 reads back. */
        fun encode(delivery: AnchorDelivery): String = JSONObject()
            .put("origin", placeJson(delivery.origin))
            .put("destination", placeJson(delivery.destination))
            .put("payment", delivery.payment ?: JSONObject.NULL)
            .put("paymentStatus", delivery.paymentStatus.name)
            .put("paymentPayer", delivery.paymentPayer.name)
            .put("paymentCollectionPoint", delivery.paymentCollectionPoint.name)
            .put("paymentConfirmedAt", delivery.paymentConfirmedAtMillis ?: JSONObject.NULL)
            .put("promisedTime", delivery.promisedTime)
            .put("notes", delivery.notes)
            .put("status", delivery.status.name)
            .toString()
    }
}

/** Writes the delivery as the encrypted anchor entry. */
class RewriteUsageLambda(
    private val repository: AnchorDeliveryRepository,
    private val delivery: AnchorDelivery,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Each call replaces the whole encrypted entry with the full delivery; nothing is merged
        // with the stored value.
        preferences[OrderKeys.ANCHOR_ENCRYPTED] = repository.secureStore.encrypt(AnchorDeliveryRepository.encode(delivery))
    }
}

private val legacyKeys = listOf(
    OrderKeys.ORIGIN_LABEL, OrderKeys.ORIGIN_SOURCE, OrderKeys.ORIGIN_LAT, OrderKeys.ORIGIN_LNG,
    OrderKeys.DESTINATION_LABEL, OrderKeys.DESTINATION_SOURCE, OrderKeys.DESTINATION_LAT, OrderKeys.DESTINATION_LNG,
    OrderKeys.PAYMENT, OrderKeys.PROMISED_TIME, OrderKeys.NOTES, OrderKeys.STATUS,
)

/** Moves a delivery kept under the legacy plain keys into the encrypted entry and drops those keys. */
fun MutablePreferences.expired() {
    val names = asMap().keys.map { it.name }.toSet()
    // With no legacy key present nothing is written, so running this on already migrated
    // preferences changes nothing.
    if (legacyKeys.none { it.name in names }) return
    // An existing encrypted entry wins. For example, with both that entry and ORIGIN_LABEL
    // present, the entry is kept as it is and ORIGIN_LABEL is only removed.
    if (this[OrderKeys.ANCHOR_ENCRYPTED].isNullOrBlank()) {
        this[OrderKeys.ANCHOR_ENCRYPTED] = CipherHelper(AnchorDeliveryRepository.CIPHER_NAME).encrypt(AnchorDeliveryRepository.encode(AnchorDeliveryRepository.defaultRide(this)))
    }
    // The legacy keys are removed in both cases, so the check above finds none on the next run.
    legacyKeys.forEach { remove(it) }
}
