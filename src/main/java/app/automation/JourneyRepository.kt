/*
 * Keeps service journeys as one JSON array in a preferences data store and converts it to and from
 * ServiceJourney objects. toJson writes each journey, with its events and location samples, using
 * short keys and JSON null for absent optional values. parseJourneys decrypts stored text with
 * prefs and reads the same keys back, dropping entries whose stage name matches no JourneyStage.
 * Every write passes the data store and an action object to A3.b6_2.a, and reads go through the
 * journeys flow. A PruneHistoryTask is handed to E5.I_2.i as soon as the repository is built.
 */
package app.automation

import android.app.Application
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.delivery.EventSource
import app.delivery.JourneyLocationSample
import app.delivery.JourneyStage
import app.delivery.PaymentCollectionPoint
import app.delivery.PaymentPayer
import app.delivery.ServiceJourney
import app.delivery.ServiceJourneyEvent
import app.flow.sharing.FlowSource
import app.security.CipherHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject

class JourneyRepository(
    internal val application: Application
) {
    /**
     * Used by parseJourneys to decrypt stored text; a null decrypt result means an empty list.
     */
    internal val prefs = CipherHelper("service_journeys")

    init {
        // Kotlin runs initializers and init blocks in source order, so prefs is already set when
        // the task is created, but journeys is assigned only after this block.
        E5.I_2.i(CoroutineScope(E5.I_2.a() + Dispatchers.IO), null, PruneHistoryTask(this), 3)
    }

    /** FlowSource kind 14 reads the stored journeys, oldest start first. */
    val journeys: Flow<List<ServiceJourney>> = flow {
        // A failed read emits one empty preferences snapshot instead of throwing, so collectors
        // see that snapshot rather than an error.
        application.serviceJourneyDataStore.data.catch { emit(emptyPreferences()) }
            .collect(FlowSource(this, this@JourneyRepository, 14))
    }

    suspend fun clear() {
        A3.b6_2.a(application.serviceJourneyDataStore, ClearHistoryAction())
    }

    suspend fun saveJourneysJson(raw: String) {
        A3.b6_2.a(application.serviceJourneyDataStore, RemoveRecordAction(this, raw))
    }

    suspend fun updateJourney(
        journey: ServiceJourney,
        maxJourneys: Int
    ) {
        // The repository, the cap and the journey all go into PruneCacheLambda, which receives the
        // stored preferences through A3.b6_2.a.
        A3.b6_2.a(application.serviceJourneyDataStore, PruneCacheLambda(maxJourneys, this, journey))
    }

    // Descifra el texto guardado y lo convierte en viajes; ante cualquier error devuelve una lista vacía.
    fun parseJourneys(raw: String): List<ServiceJourney> {
        // A null result from prefs.decrypt returns an empty list without attempting to parse.
        val decrypted = prefs.decrypt(raw) ?: return emptyList()
        // Any exception, such as malformed JSON or a non-object array element, discards the whole
        // list, not just the bad entry: one broken journey among ten yields an empty result.
        return runCatching {
            // Blank text is treated as an empty array, so an empty stored value parses to no
            // journeys instead of throwing.
            val array = JSONArray(decrypted.ifBlank { "[]" })
            // Entries are built as nullable and then filtered, so return@List null drops only that
            // journey.
            List(array.length()) { index ->
                val json = array.getJSONObject(index)
                // Missing keys fall back to org.json defaults: optString gives an empty string,
                // optLong gives 0 and optDouble gives NaN, so a journey without "distanceKm" gets
                // a NaN total distance.
                ServiceJourney(
                    id = json.optString("id"),
                    requestId = json.optString("requestId"),
                    startedAtMillis = json.optLong("started"),
                    offerSeenAtMillis = json.optLongOrNull("offerSeen"),
                    offeredAtMillis = json.optLongOrNull("offered"),
                    acceptedAtMillis = json.optLongOrNull("accepted"),
                    acceptedAtEvidence = EventSource.entries.firstOrNull {
                        // A missing or unrecognised name falls back to EventSource.INFERRED;
                        // events use UI_CONFIRMED instead.
                        it.name == json.optString("acceptedEvidence")
                    } ?: EventSource.INFERRED,
                    endedAtMillis = json.optLongOrNull("ended"),
                    currentStage = json.optString("stage").findStage()
                        ?: return@List null,
                    confidence = json.optString("confidence"),
                    fare = json.optDoubleOrNull("fare"),
                    offeredFare = json.optDoubleOrNull("offeredFare"),
                    origin = json.optString("origin"),
                    destination = json.optString("destination"),
                    customerName = json.optString("customer"),
                    passengerRating = json.optDoubleOrNull("rating"),
                    completedRides = json.takeIf { it.has("rides") && !it.isNull("rides") }
                        ?.optInt("rides"),
                    category = json.optString("category"),
                    description = json.optString("description"),
                    paymentMethod = json.optString("payment"),
                    paymentNote = json.optString("paymentNote"),
                    paymentPayer = PaymentPayer.entries.firstOrNull {
                        // Names are compared exactly, so a renamed PaymentPayer constant reads
                        // back as UNKNOWN.
                        it.name == json.optString("paymentPayer")
                    } ?: PaymentPayer.UNKNOWN,
                    paymentCollectionPoint = PaymentCollectionPoint.entries.firstOrNull {
                        it.name == json.optString("paymentCollectionPoint")
                    } ?: PaymentCollectionPoint.UNKNOWN,
                    paymentConfirmedAtMillis = json.optLongOrNull("paymentConfirmedAt"),
                    pickupDistanceKm = json.optDoubleOrNull("pickupDistanceKm"),
                    tripDistanceKm = json.optDoubleOrNull("tripDistanceKm"),
                    totalDistanceKm = json.optDouble("distanceKm"),
                    lastObservedAtMillis = json.optLongOrNull("lastObserved"),
                    lastHeartbeatAtMillis = json.optLongOrNull("lastHeartbeat"),
                    requiresReview = json.optBoolean(
                        "requiresReview",
                        json.optString("stage").findStage().let {
                            // Only when the "requiresReview" key is absent: a journey stored with
                            // stage CLOSED_UNKNOWN and no flag reads back as true, any other stage
                            // as false. currentStage is evaluated first, so an unknown stage has
                            // already dropped the entry.
                            it == JourneyStage.CLOSED_UNKNOWN ||
                                it == JourneyStage.CANCELLED_SUSPECTED
                        }
                    ),
                    closureReason = json.optString("closureReason"),
                    events = json.optJSONArray("events").parseEvents(),
                    locations = json.optJSONArray("locations").parseLocations()
                )
            }.filterNotNull()
        }.getOrDefault(emptyList())
    }

    /**
     * Keys here must stay identical to those read in parseJourneys, parseEvents and
     * parseLocations. The text is returned unencrypted.
     */
    fun toJson(
        journeys: List<ServiceJourney>
    ): String =
        JSONArray().also { array ->
            journeys.forEach { journey ->
                array.put(JSONObject().apply {
                    put("id", journey.id)
                    put("requestId", journey.requestId)
                    put("started", journey.startedAtMillis)
                    // JSONObject.NULL keeps the key present; optLongOrNull then sees isNull and
                    // restores null, so absent values round-trip as null.
                    put("offerSeen", journey.offerSeenAtMillis ?: JSONObject.NULL)
                    put("offered", journey.offeredAtMillis ?: JSONObject.NULL)
                    put("accepted", journey.acceptedAtMillis ?: JSONObject.NULL)
                    // Enum constants are stored by name, so renaming a constant changes how older
                    // stored data reads back.
                    put("acceptedEvidence", journey.acceptedAtEvidence.name)
                    put("ended", journey.endedAtMillis ?: JSONObject.NULL)
                    // A stage name that later matches no JourneyStage makes parseJourneys drop the
                    // whole journey.
                    put("stage", journey.currentStage.name)
                    put("confidence", journey.confidence)
                    put("fare", journey.fare ?: JSONObject.NULL)
                    put("offeredFare", journey.offeredFare ?: JSONObject.NULL)
                    put("origin", journey.origin)
                    put("destination", journey.destination)
                    put("customer", journey.customerName)
                    put("rating", journey.passengerRating ?: JSONObject.NULL)
                    // Read back only through the has/isNull check, so null stays null instead of
                    // becoming 0.
                    put("rides", journey.completedRides ?: JSONObject.NULL)
                    put("category", journey.category)
                    put("description", journey.description)
                    put("payment", journey.paymentMethod)
                    put("paymentNote", journey.paymentNote)
                    put("paymentPayer", journey.paymentPayer.name)
                    put("paymentCollectionPoint", journey.paymentCollectionPoint.name)
                    put("paymentConfirmedAt", journey.paymentConfirmedAtMillis ?: JSONObject.NULL)
                    put("pickupDistanceKm", journey.pickupDistanceKm ?: JSONObject.NULL)
                    put("tripDistanceKm", journey.tripDistanceKm ?: JSONObject.NULL)
                    // Stored under "distanceKm", not under a key shaped like the property name.
                    put("distanceKm", journey.totalDistanceKm)
                    put("lastObserved", journey.lastObservedAtMillis ?: JSONObject.NULL)
                    put("lastHeartbeat", journey.lastHeartbeatAtMillis ?: JSONObject.NULL)
                    put("requiresReview", journey.requiresReview)
                    put("closureReason", journey.closureReason)
                    // Each event becomes one object whose keys parseEvents reads back.
                    put("events", JSONArray().apply {
                        journey.events.forEach { event ->
                            put(JSONObject().apply {
                                put("time", event.timestampMillis)
                                put("stage", event.stage.name)
                                put("confidence", event.confidence)
                                put("status", event.statusText)
                                put("action", event.primaryAction)
                                put("maneuver", event.maneuverText)
                                put("maneuverMeters", event.maneuverDistanceMeters ?: JSONObject.NULL)
                                put("lat", event.latitude ?: JSONObject.NULL)
                                put("lon", event.longitude ?: JSONObject.NULL)
                                // The list is written as a JSON array of strings, and parseEvents
                                // rebuilds it with optString per index.
                                put("fields", JSONArray(event.visibleFields))
                                put("evidence", event.evidence.name)
                                put("reason", event.reason)
                                put("package", event.packageName)
                                put("accuracyMeters", event.locationAccuracyMeters ?: JSONObject.NULL)
                                // parseEvents defaults this flag to true when the key is missing.
                                put("operationalVisible", event.operationalScreenVisible)
                            })
                        }
                    })
                    // Location samples are stored per journey in order; parseLocations drops any
                    // whose stage is unknown.
                    put("locations", JSONArray().apply {
                        journey.locations.forEach { location ->
                            put(JSONObject().apply {
                                put("time", location.timestampMillis)
                                put("lat", location.latitude)
                                put("lon", location.longitude)
                                put("stage", location.stage.name)
                                put("accuracyMeters", location.accuracyMeters ?: JSONObject.NULL)
                                put("provider", location.provider)
                            })
                        }
                    })
                })
            }
        }.toString()

    companion object {
        val JOURNEYS_JSON_KEY = stringPreferencesKey("journeys_json")

        // A null array gives an empty list. An event with an unknown stage is dropped, while a
        // non-object element throws up to parseJourneys and empties its whole result.
        private fun JSONArray?.parseEvents(): List<ServiceJourneyEvent> {
            if (this == null) return emptyList()
            return List(length()) { index ->
                val item = getJSONObject(index)
                ServiceJourneyEvent(
                    timestampMillis = item.optLong("time"),
                    stage = item.optString("stage").findStage() ?: return@List null,
                    confidence = item.optString("confidence"),
                    statusText = item.optString("status"),
                    primaryAction = item.optString("action"),
                    maneuverText = item.optString("maneuver"),
                    maneuverDistanceMeters = item.optDoubleOrNull("maneuverMeters"),
                    latitude = item.optDoubleOrNull("lat"),
                    longitude = item.optDoubleOrNull("lon"),
                    visibleFields = item.optJSONArray("fields")?.let { fieldsArray ->
                        List(fieldsArray.length(), fieldsArray::optString)
                    }.orEmpty(),
                    evidence = EventSource.entries.firstOrNull {
                        it.name == item.optString("evidence")
                    } ?: EventSource.UI_CONFIRMED,
                    reason = item.optString("reason"),
                    packageName = item.optString("package"),
                    locationAccuracyMeters = item.optDoubleOrNull("accuracyMeters")?.toFloat(),
                    operationalScreenVisible = item.optBoolean("operationalVisible", true)
                )
            }.filterNotNull()
        }

        // Latitude and longitude use optDouble, so a missing coordinate becomes NaN rather than
        // dropping the sample.
        private fun JSONArray?.parseLocations(): List<JourneyLocationSample> {
            if (this == null) return emptyList()
            return List(length()) { index ->
                val item = getJSONObject(index)
                JourneyLocationSample(
                    timestampMillis = item.optLong("time"),
                    latitude = item.optDouble("lat"),
                    longitude = item.optDouble("lon"),
                    stage = item.optString("stage").findStage() ?: return@List null,
                    accuracyMeters = item.optDoubleOrNull("accuracyMeters")?.toFloat(),
                    provider = item.optString("provider")
                )
            }.filterNotNull()
        }

        // Case-sensitive exact match on the constant name; an empty or unknown string gives null.
        private fun String.findStage(): JourneyStage? =
            JourneyStage.entries.firstOrNull { stage ->
                stage.name == this
            }

        // Returns null for an absent key or JSON null; otherwise optDouble gives NaN for a
        // non-numeric value.
        private fun JSONObject.optDoubleOrNull(key: String): Double? =
            takeIf { it.has(key) && !it.isNull(key) }?.optDouble(key)

        // Same check as optDoubleOrNull; a non-numeric value yields 0 from optLong.
        private fun JSONObject.optLongOrNull(key: String): Long? =
            takeIf { it.has(key) && !it.isNull(key) }?.optLong(key)
    }

}
