/*
 * Persists one DriverProfile per work mode in the driver_profile DataStore and exposes the stored
 * profile as a flow. Writes go through savePreferences, which maps every profile field to a typed
 * key that is prefixed only for TAXI. List fields become comma text or JSON, and geo zones are
 * encrypted with a CipherHelper. Reads turn each DataStore snapshot into a profile through
 * FlowSource and use empty preferences after an I/O error. clearSettings runs the same writer on a
 * default profile to learn which keys to remove, and construction starts a background sync job.
 */
package app.automation

import android.app.Application
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.delivery.DriverProfile
import app.delivery.WorkMode
import app.security.CipherHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.flow.sharing.FlowSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/** Stores order-filtering settings in local preferences, keeping geo zones encrypted. */
class DriverProfileRepository(
    val application: Application,
) {
    /**
     * In savePreferences, only the geo_zones value passes through this helper; being internal, it
     * can be reached by other classes in the module.
     */
    internal val geoZoneStore: CipherHelper = CipherHelper("driver_profile_geo_zones")

    init {
        // The scope is created here and not kept, so the sync job runs on the IO dispatcher and
        // the constructor returns without waiting for it.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            // runCatching swallows any exception from the sync run, so a failed sync is neither
            // rethrown nor reported.
            runCatching { ProfileSyncJob(this@DriverProfileRepository).run() }
        }
    }

    /**
     * Only IOException is replaced by empty preferences, and readers then get the profile built
     * from those; any other read error still ends the flow.
     */
    val profileFlow: Flow<DriverProfile> = application.driverProfileDataStore.data
        .catch { error -> if (error is IOException) emit(emptyPreferences()) else throw error }
        .map { preferences -> extractProfile(preferences) }

    /**
     * The whole profile is written in one DataStore edit under the keys of settings.workMode; keys
     * under the other prefix stay as they are.
     */
    suspend fun save(settings: DriverProfile) {
        application.driverProfileDataStore.edit { savePreferences(it, settings) }
    }

    suspend fun updateWorkMode(workMode: WorkMode) {
        application.driverProfileDataStore.edit(RouteNameKeyWriter(workMode)::invoke)
    }

    /** ProfileSaveAction: the stored values of workMode's rules are removed, so that mode reads its defaults again. */
    suspend fun clearSettings(workMode: WorkMode) {
        // The keys come from running savePreferences on a default profile in a scratch preferences
        // object, so the removed set matches what savePreferences writes; that run also encrypts
        // the default geo zone list, and its values are discarded.
        val keys = androidx.datastore.preferences.core.mutablePreferencesOf().also { savePreferences(it, DriverProfile(workMode = workMode)) }.asMap().keys
        // Because all non-TAXI modes share unprefixed keys, clearing any non-TAXI mode removes the
        // stored values for all of them.
        application.driverProfileDataStore.edit { prefs -> keys.forEach { prefs.remove(it) } }
    }

    /**
     * Every key is passed through the work-mode prefix, so TAXI and non-TAXI profiles are stored
     * side by side.
     */
    // The writers (RouteNameWriter, RouteDefaultsWriter) call it on their preferences.
    internal fun MutablePreferences.savePreferences(settings: DriverProfile) = savePreferences(this, settings)

    // FlowSource kind 9 rebuilds the active mode's profile from the preferences.
    private suspend fun extractProfile(preferences: Preferences): DriverProfile {
        var profile: DriverProfile? = null
        // The collector keeps the value FlowSource emits and casts it, so a value of another type
        // throws ClassCastException.
        FlowSource(FlowCollector<Any?> { profile = it as DriverProfile }, this, 9).emit(preferences)
        // If nothing was emitted, !! throws; since the catch sits before map, that error is not
        // caught and ends profileFlow.
        return profile!!
    }

    /**
     * Every field is written on every call, whatever its value, so the written key set depends
     * only on workMode, which clearSettings relies on.
     */
    private fun savePreferences(prefs: MutablePreferences, settings: DriverProfile) {
        val workMode = settings.workMode
        prefs[stringKey(workMode, "name")] = settings.name
        prefs[stringKey(workMode, "currency")] = settings.currency
        prefs[stringKey(workMode, "automation_mode")] = settings.automationMode.name
        prefs[booleanKey(workMode, "automation_consent")] = settings.automationConsent
        prefs[stringKey(workMode, "cleanup_mode")] = settings.cleanupMode.name
        prefs[doubleKey(workMode, "minimum_gross_per_total_km")] = settings.minimumGrossPerTotalKm
        // Rate bands become a JSON array of {fromKm, ratePerKm} objects in list order, stored as
        // text.
        val rateBands = JSONArray()
        for (band in settings.distanceRateBands) {
            rateBands.put(JSONObject().put("fromKm", band.fromKm).put("ratePerKm", band.ratePerKm))
        }
        prefs[stringKey(workMode, "distance_rate_bands")] = rateBands.toString()
        prefs[doubleKey(workMode, "minimum_gross_per_hour")] = settings.minimumGrossPerHour
        prefs[doubleKey(workMode, "minimum_fare")] = settings.minimumFare
        prefs[doubleKey(workMode, "minimum_rating")] = settings.minimumPassengerRating
        prefs[intKey(workMode, "minimum_completed_rides")] = settings.minimumCompletedRides
        prefs[doubleKey(workMode, "maximum_pickup")] = settings.maximumPickupKm
        prefs[intKey(workMode, "maximum_pickup_minutes")] = settings.maximumPickupMinutes
        prefs[doubleKey(workMode, "minimum_trip")] = settings.minimumTripKm
        prefs[doubleKey(workMode, "maximum_trip")] = settings.maximumTripKm
        prefs[doubleKey(workMode, "nearby_detour_tolerance_km")] = settings.nearbyDetourToleranceKm
        prefs[intKey(workMode, "maximum_active_delivery_delay_minutes")] = settings.maximumActiveDeliveryDelayMinutes
        prefs[doubleKey(workMode, "maximum_active_route_backtrack_km")] = settings.maximumActiveRouteBacktrackKm
        // Lists are joined with commas, so ["centro", "norte"] is stored as "centro,norte".
        prefs[stringKey(workMode, "excluded_zones")] = settings.excludedZoneKeywords.joinToString(",")
        prefs[stringKey(workMode, "blocked_keywords")] = settings.blockedKeywords.joinToString(",")
        prefs[booleanKey(workMode, "allow_passenger_transport_services")] = settings.allowPassengerTransportServices
        // Example: [" Yo ", "taxi", "taxi"] loses " Yo " because it trims and lowercases to "yo",
        // then distinct leaves ["taxi"], stored as "taxi".
        prefs[stringKey(workMode, "passenger_transport_keywords")] =
            filterPassengerKeywords(settings.passengerTransportKeywords).joinToString(",")
        // Each rule becomes one JSON object with its keywords as a nested array, kept in list
        // order.
        val serviceRules = JSONArray()
        for (rule in settings.specialServiceRules) {
            serviceRules.put(
                JSONObject().put("name", rule.name).put("keywords", JSONArray(rule.keywords))
                    .put("minimumFare", rule.minimumFare).put("minimumPerKm", rule.minimumPerKm)
                    .put("minimumPerHour", rule.minimumPerHour)
                    .put("allowStops", rule.allowStops).put("requireConfirmation", rule.requireConfirmation),
            )
        }
        prefs[stringKey(workMode, "special_service_rules")] = serviceRules.toString()
        // Each zone keeps its points in order as lat/lng objects, and its type is stored by enum
        // constant name.
        val geoZones = JSONArray()
        for (zone in settings.geoZones) {
            val zoneObject = JSONObject().put("name", zone.name).put("type", zone.type.name)
            val points = JSONArray()
            for (point in zone.points) {
                points.put(JSONObject().put("lat", point.latitude).put("lng", point.longitude))
            }
            geoZones.put(zoneObject.put("points", points))
        }
        // Geo zones are the only encrypted field; the JSON text goes through geoZoneStore before
        // it is stored.
        prefs[stringKey(workMode, "geo_zones")] = geoZoneStore.encrypt(geoZones.toString())
        prefs[booleanKey(workMode, "fixed_destination_zone_enabled")] = settings.fixedDestinationZoneEnabled
        prefs[booleanKey(workMode, "accept_multi_stop")] = settings.acceptMultiStopServices
        prefs[booleanKey(workMode, "sound_enabled")] = settings.soundEnabled
        prefs[booleanKey(workMode, "vibration_enabled")] = settings.vibrationEnabled
        prefs[booleanKey(workMode, "speak_ignoring_offer")] = settings.speakIgnoringOffer
        prefs[booleanKey(workMode, "speak_hiding_service")] = settings.speakHidingService
        prefs[booleanKey(workMode, "speak_offering_service")] = settings.speakOfferingService
        prefs[booleanKey(workMode, "speak_accepted_service")] = settings.speakAcceptedService
        prefs[booleanKey(workMode, "speak_cancelled_service")] = settings.speakCancelledService
        prefs[booleanKey(workMode, "speak_multi_order_saved")] = settings.speakMultiOrderSaved
        prefs[booleanKey(workMode, "speak_journey_completed")] = settings.speakJourneyCompleted
        prefs[booleanKey(workMode, "history_enabled")] = settings.historyEnabled
        prefs[intKey(workMode, "history_retention_minutes")] = settings.historyRetentionMinutes
        prefs[intKey(workMode, "journey_retention_days")] = settings.journeyRetentionDays
        // Enum settings are stored by their constant name, as with automation and cleanup modes
        // above.
        prefs[stringKey(workMode, "offer_strategy")] = settings.offerStrategy.name
        prefs[stringKey(workMode, "routing_mode")] = settings.routingMode.name
        prefs[stringKey(workMode, "navigation_assistant_mode")] = settings.navigationAssistantMode.name
        prefs[doubleKey(workMode, "manual_fare_increment")] = settings.manualFareIncrement
        prefs[intKey(workMode, "maximum_offers_per_minute")] = settings.maximumOffersPerMinute
        prefs[intKey(workMode, "minimum_seconds_between_offers")] = settings.minimumSecondsBetweenOffers
        prefs[intKey(workMode, "pause_after_consecutive_errors")] = settings.pauseAfterConsecutiveErrors
    }

    companion object {
        internal val passengerTransportWords: Set<String> = setOf(
            "yo",
            "persona",
            "a m\u00ed",
            "voy yo",
            "transporte",
            "y o",
        )

        // Palabras de auto-referencia que se quitan de las palabras clave de transporte de pasajeros al guardar.
        internal val selfReferenceWords: Set<String> = setOf(
            "yo",
            "a m\u00ed",
            "a mi",
            "y o",
        )

        /**
         * These builders are public so that other classes, such as CurrencyKeysLambda, address the
         * same prefixed keys that savePreferences writes.
         */
        fun stringKey(workMode: WorkMode, key: String) =
            stringPreferencesKey(workMode.prefix(key))

        fun booleanKey(workMode: WorkMode, key: String) =
            booleanPreferencesKey(workMode.prefix(key))

        fun doubleKey(workMode: WorkMode, key: String) =
            doublePreferencesKey(workMode.prefix(key))

        fun intKey(workMode: WorkMode, key: String) =
            intPreferencesKey(workMode.prefix(key))

        /**
         * Example: TAXI with "name" gives "taxi_name", while any other mode gives plain "name", so
         * all non-TAXI modes share one key set.
         */
        private fun WorkMode.prefix(key: String) = if (this == WorkMode.TAXI) "taxi_$key" else key

        /**
         * Returns null instead of an empty list when filtering leaves nothing; for example, ["Yo",
         * " a mi "] gives null, because both trim and lowercase into selfReferenceWords.
         */
        fun keywordsOrNull(keywords: List<String>): List<String>? = filterPassengerKeywords(keywords).ifEmpty { null }

        /**
         * distinct compares the kept original text, so "Taxi" and "taxi" both survive.
         */
        internal fun filterPassengerKeywords(keywords: List<String>): List<String> = keywords.filterNot { keyword ->
            // Se compara recortado y en minúsculas, pero se conserva el texto original.
            keyword.trim().lowercase() in selfReferenceWords
        }.distinct()
    }
}
