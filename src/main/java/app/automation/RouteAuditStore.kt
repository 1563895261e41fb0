/*
 * Keeps a log of route audit records in one DataStore preferences entry, stored as a single
 * encrypted JSON array. saveEvent runs inside a DataStore update. It parses the current entry with
 * parseRecords, drops any record with the same eventId and any record older than the retention
 * cutoff, and appends the new event. It then sorts by timestamp, keeps the newest 1,000,
 * serializes them with serializeRecords and encrypts the result. The records flow reads through
 * the same parseRecords path and turns read or parse failures into an empty list. The sanitize and
 * require helpers enforce length, id and number limits through check, which throws
 * IllegalStateException.
 */
package app.automation

import android.app.Application
import androidx.datastore.preferences.core.emptyPreferences
import app.compose.core.DataStoreUpdater
import app.compose.core.TableNameFactory
import app.delivery.DeliveryLocation
import app.delivery.GeoPoint
import app.delivery.OrderSource
import app.delivery.RouteAuditRecord
import app.delivery.RouteAuditStop
import app.delivery.RouteEvent
import app.delivery.StopType
import app.security.CipherHelper
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import org.json.JSONObject

class RouteAuditStore(val application: Application) {

    /**
     * Milliseconds since the epoch; saveEvent subtracts the retention window from this to get its
     * cutoff.
     */
    val clock: () -> Long =
        { System.currentTimeMillis() }
    /**
     * Encrypts the serialized array in saveEvent and decrypts it in parseRecords, which accepts
     * only values this helper reports as encrypted.
     */
    val encryptedStore
    = CipherHelper("route_audit")

    // Stored records, decrypted and parsed; read failures fall back to empty values.
    val records: Flow<List<RouteAuditRecord>> = application.routeAuditDataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            runCatching { parseRecords(preferences[recordsKey].orEmpty()) }.getOrDefault(emptyList())
        }
        .catch { emit(emptyList()) }

    internal
    /**
     * Writes one JSON object per record, in list order; the keys written here must match the ones
     * parseRecords reads back, or fields come back as defaults.
     */
    fun serializeRecords(list: List<RouteAuditRecord>) = JSONArray().apply {
        list.forEach route@{ item ->
            put(JSONObject().applyAuditPayload(item))
        }
    }.toString()

    internal
    /**
     * Nullable fields go through putNullable so the key stays present with JSON null, which the
     * parse side tells apart from a missing or stored value with has and isNull.
     */
    fun JSONObject.applyAuditPayload(item: RouteAuditRecord) = apply routeAuditPayload@{
        put("eventId", item.eventId)
        put("eventType", item.eventType.name)
        put("timestamp", item.timestampMillis)
        put("requestId", item.requestId)
        putNullable("journeyId", item.journeyId)
        putNullable("deliveryId", item.deliveryId)
        put("source", item.source.name)
        put("added", item.addedToMultiOrder)
        put("routeSaved", item.savedToRouteHistory)
        putNullable("routeSavedAt", item.routeHistorySavedAtMillis)
        putNullable("auditSavedAt", item.auditPersistedAtMillis)
        put("reason", item.reason)
        // Locations are nested objects from DeliveryLocation.toJson and are read back by
        // toLocation.
        putNullable("driverLocation", item.driverLocation?.toJson())
        putNullable("directionTarget", item.activeRouteDirectionTarget?.toJson())
        putNullable("origin", item.origin?.toJson())
        putNullable("destination", item.destination?.toJson())
        put("stateBefore", item.stateBefore)
        put("stateAfter", item.stateAfter)
        // Stop lists become arrays of objects through toJsonArray and are read back by toStopList.
        put("previousStops", item.previousStopOrder.toJsonArray())
        put("assignedStops", item.assignedStopOrder.toJsonArray())
        putNullable("baseKm", item.baseDistanceKm)
        putNullable("combinedKm", item.combinedDistanceKm)
        putNullable("additionalKm", item.additionalDistanceKm)
        putNullable("detourRequired", item.detourRequired)
        putNullable("detourKm", item.detourDistanceKm)
        putNullable(
            "additionalTravelMin",
            item.estimatedAdditionalTravelMinutes
        )
        putNullable(
            "additionalCompletionMin",
            item.estimatedAdditionalCompletionMinutes
        )
        putNullable("maxDelayMin", item.maximumDelayMinutes)
        putNullable("maxAllowedDetourKm", item.maximumAllowedDetourKm)
        putNullable("maxAllowedDelayMin", item.maximumAllowedDelayMinutes)
        putNullable("pickupBacktrackKm", item.pickupBacktrackingKm)
        putNullable(
            "maxBacktrackKm",
            item.maximumAllowedBacktrackingKm
        )
        // The delay map is stored as an array of {deliveryId, minutes} objects, not as a JSON
        // object.
        put("delays", JSONArray().apply {
            // Sorting by key makes the output independent of map order: {"b"=2.0, "a"=1.5} is
            // written as a then b.
            item.perDeliveryDelayMinutes.entries.sortedBy { it.key }.forEach { put(JSONObject().put("deliveryId", it.key).put("minutes", it.value)) }
        })
    }

    internal
    /**
     * A blank input yields an empty list; otherwise the value must decrypt, and each entry that
     * fails its own checks is skipped rather than failing the whole list.
     */
    fun parseRecords(raw: String): List<RouteAuditRecord> {
        if (raw.isBlank()) return emptyList()
        // A plain value throws, and a decrypt that returns null throws too. Callers get an
        // exception instead of partial data; records maps it to an empty list and saveEvent to
        // false.
        val decrypted = if (encryptedStore.isEncrypted(raw)) {
            encryptedStore.decrypt(raw) ?: throw IllegalStateException(
                "No se pudo autenticar la auditoría local"
            )
        } else {
            throw IllegalStateException("La auditoría local no está cifrada")
        }
        // Decrypted text that is empty or blank is treated as an empty array.
        val json = JSONArray(decrypted.ifBlank { "[]" })
        return buildList {
            // An entry is skipped when it is not an object, has an eventType that matches no
            // RouteEvent name, or has a blank eventId.
            repeat(json.length()) route@{ index ->
                val item = json.optJSONObject(index) ?: return@route
                val parsedEventType = RouteEvent.entries.firstOrNull {
                    it.name == item.optString("eventType")
                } ?: return@route
                val parsedEventId = item.optString("eventId").takeUnless(String::isBlank) ?: return@route
                add(
                    RouteAuditRecord(
                        eventId = parsedEventId,
                        eventType = parsedEventType,
                        timestampMillis = item.optLong("timestamp"),
                        requestId = item.optString("requestId"),
                        journeyId = item.optStringOrNull("journeyId"),
                        deliveryId = item.optStringOrNull("deliveryId"),
                        source = OrderSource.entries.firstOrNull {
                            // An unknown or missing source falls back to OrderSource.SYSTEM
                            // instead of dropping the record.
                            it.name == item.optString("source")
                        } ?: OrderSource.SYSTEM,
                        addedToMultiOrder = item.optBooleanOrNull("added") ?: false,
                        savedToRouteHistory = item.optBooleanOrNull("routeSaved") ?: false,
                        routeHistorySavedAtMillis = if (
                            item.has("routeSavedAt") && !item.isNull("routeSavedAt")
                        ) {
                            // optLong is reached only after the has and isNull check, so an absent
                            // or null key gives null rather than 0.
                            item.optLong("routeSavedAt")
                        } else {
                            null
                        },
                        auditPersistedAtMillis = if (
                            item.has("auditSavedAt") && !item.isNull("auditSavedAt")
                        ) {
                            item.optLong("auditSavedAt")
                        } else {
                            null
                        },
                        reason = item.optString("reason"),
                        driverLocation = item.optJSONObject("driverLocation").toLocation(),
                        activeRouteDirectionTarget = item.optJSONObject("directionTarget")
                            .toLocation(),
                        origin = item.optJSONObject("origin").toLocation(),
                        destination = item.optJSONObject("destination").toLocation(),
                        stateBefore = item.optString("stateBefore"),
                        stateAfter = item.optString("stateAfter"),
                        previousStopOrder = item.optJSONArray("previousStops").toStopList(),
                        assignedStopOrder = item.optJSONArray("assignedStops").toStopList(),
                        baseDistanceKm = item.optDoubleOrNull("baseKm"),
                        combinedDistanceKm = item.optDoubleOrNull("combinedKm"),
                        additionalDistanceKm = item.optDoubleOrNull("additionalKm"),
                        detourRequired = item.optBooleanOrNull("detourRequired"),
                        detourDistanceKm = item.optDoubleOrNull("detourKm"),
                        estimatedAdditionalTravelMinutes = item.optDoubleOrNull("additionalTravelMin"),
                        estimatedAdditionalCompletionMinutes = item.optDoubleOrNull("additionalCompletionMin"),
                        maximumDelayMinutes = item.optDoubleOrNull("maxDelayMin"),
                        maximumAllowedDetourKm = item.optDoubleOrNull("maxAllowedDetourKm"),
                        maximumAllowedDelayMinutes = item.optDoubleOrNull("maxAllowedDelayMin"),
                        pickupBacktrackingKm = item.optDoubleOrNull("pickupBacktrackKm"),
                        maximumAllowedBacktrackingKm = item.optDoubleOrNull("maxBacktrackKm"),
                        perDeliveryDelayMinutes = item.optJSONArray("delays")?.let { delays ->
                            buildMap {
                                // A delay entry with a blank id, or with missing or non-finite
                                // minutes, is dropped. When an id repeats, the later entry
                                // overwrites the earlier one.
                                repeat(delays.length()) item@{ delayIndex ->
                                    val delay = delays.optJSONObject(delayIndex) ?: return@item
                                    val key = delay.optString("deliveryId")
                                    val minutes = delay.optDoubleOrNull("minutes")
                                    if (!key.isBlank() && minutes != null) put(key, minutes)
                                }
                            }
                        }.orEmpty()
                    )
                )
            }
        }
    }

    private
    /**
     * Each stop becomes one object; the keys match the ones toStopList reads.
     */
    fun List<RouteAuditStop>.toJsonArray() =
        JSONArray().apply {
            forEach { stop ->
                put(
                    JSONObject().apply {
                        put("position", stop.position)
                        put("deliveryId", stop.deliveryId)
                        put("title", stop.deliveryTitle)
                        put("type", stop.type.name)
                        // A stop's source may be null and is then stored as JSON null.
                        putNullable("source", stop.source?.name)
                        put("state", stop.state)
                        put("location", stop.location.toJson())
                        putNullable(
                            "cumulativeKm",
                            stop.cumulativeDistanceKm
                        )
                        putNullable(
                            "etaMinutes",
                            stop.estimatedMinutesFromNow
                        )
                    }
                )
            }
        }

    private
    /**
     * Latitude and longitude are written as JSON null when the location has no point.
     */
    fun DeliveryLocation.toJson() = JSONObject().apply {
        put("label", label)
        put("sourceText", sourceText)
        putNullable("latitude", point?.latitude)
        putNullable("longitude", point?.longitude)
    }

    private
    /**
     * A null object gives null. A point is built only when both coordinates are present and
     * finite. A missing label or sourceText reads as an empty string.
     */
    fun JSONObject?.toLocation(): DeliveryLocation? {
        if (this == null) return null
        val latitude = optDoubleOrNull("latitude")
        val longitude = optDoubleOrNull("longitude")
        return DeliveryLocation(
            point = latitude?.let { geoLatitude ->
                longitude?.let { geoLongitude ->
                    // An invalid coordinate pair is dropped instead of failing the whole record.
                    runCatching { GeoPoint(geoLatitude, geoLongitude) }.getOrNull()
                }
            },
            label = optString("label"),
            sourceText = optString("sourceText")
        )
    }

    private
    /**
     * A null array gives an empty list. A stop with an unknown type is skipped, and a stop with a
     * missing location gets a default DeliveryLocation.
     */
    fun JSONArray?.toStopList() = this?.let { array ->
        buildList {
            repeat(array.length()) item@{ index ->
                val item = array.optJSONObject(index) ?: return@item
                val type = StopType.entries.firstOrNull {
                    it.name == item.optString("type")
                } ?: return@item
                add(
                    RouteAuditStop(
                        position = item.optInt("position", index + 1),
                        deliveryId = item.optString("deliveryId"),
                        deliveryTitle = item.optString("title"),
                        type = type,
                        source = OrderSource.entries.firstOrNull { source ->
                            source.name == item.optString("source")
                        },
                        state = item.optString("state"),
                        location = item.optJSONObject("location").toLocation()
                            ?: DeliveryLocation(),
                        cumulativeDistanceKm = item.optDoubleOrNull(
                            "cumulativeKm"
                        ),
                        estimatedMinutesFromNow = item.optDoubleOrNull(
                            "etaMinutes"
                        )
                    )
                )
            }
        }.toList()
    }.orEmpty()

    private
    /**
     * A blank string is returned as null, the same as a missing or JSON-null key.
     */
    fun JSONObject.optStringOrNull(key: String) =
        if (has(key) && !isNull(key)) optString(key).takeUnless(String::isBlank) else null

    private
    fun JSONObject.optBooleanOrNull(key: String) =
        if (has(key) && !isNull(key)) optBoolean(key) else null

    private
    /**
     * NaN and infinities become null. A value that optDouble cannot read as a number comes back as
     * NaN, so it also becomes null.
     */
    fun JSONObject.optDoubleOrNull(key: String) =
        if (has(key) && !isNull(key)) optDouble(key).takeIf(Double::isFinite) else null

    private
    /**
     * JSONObject.put with a null value removes the key, so JSONObject.NULL is used to keep the key
     * present.
     */
    fun JSONObject.putNullable(key: String, value: Any?) {
        put(
            key,
            value ?: JSONObject.NULL
        )
    }

    internal
    /**
     * Throws when the label exceeds 500 characters or sourceText exceeds 1,000, and otherwise
     * returns a copy with the same fields.
     */
    fun sanitizePlace(place: DeliveryLocation): DeliveryLocation {
        place.label.requireMaxLength(500, "lugar")
        place.sourceText.requireMaxLength(1_000, "texto de ubicación")
        return place.copy(label = place.label, sourceText = place.sourceText)
    }

    internal
    /**
     * Checks every stop and rebuilds it with its location passed through sanitizePlace; the first
     * invalid stop throws and no list is returned.
     */
    fun sanitizeStops(stops: List<RouteAuditStop>) = stops.map { stop ->
        check(stop.position > 0) { "La posición de parada debe ser positiva" }
        // The stop's delivery id must be non-blank and at most 160 characters.
        stop.deliveryId.requireId(true)
        stop.deliveryTitle.requireMaxLength(240, "título de parada")
        stop.state.requireMaxLength(160, "estado de parada")
        RouteAuditStop(
            position = stop.position,
            deliveryId = stop.deliveryId,
            deliveryTitle = stop.deliveryTitle,
            type = stop.type,
            source = stop.source,
            state = stop.state,
            location = sanitizePlace(stop.location),
            cumulativeDistanceKm = stop.cumulativeDistanceKm.requireNonNegative(
                "distancia acumulada"
            ),
            estimatedMinutesFromNow = stop.estimatedMinutesFromNow
                .requireNonNegative(
                "ETA de parada"
            )
        )
    }

    private
    /**
     * With required false a blank value passes, but the 160-character cap still applies.
     */
    fun String.requireId(required: Boolean) {
        check(!required || isNotBlank()) { "El identificador requerido está vacío" }
        check(length <= 160) { "El identificador excede el límite seguro" }
    }

    private
    fun String.requireMaxLength(max: Int, field: String) {
        check(length <= max) { "$field excede el límite seguro" }
    }

    private
    /**
     * Null passes; a number must be finite and at least zero, so -0.5 or NaN throws.
     */
    fun Double?.requireNonNegative(field: String): Double? {
        check(this == null || (isFinite() && this >= 0.0)) {
            "$field debe ser finito y no negativo"
        }
        return this
    }

    private
    /**
     * Null passes; any finite number, negative ones included, passes.
     */
    fun Double?.requireFinite(field: String): Double? {
        check(this == null || isFinite()) { "$field debe ser finito" }
        return this
    }

    // The forms AuditRecordLambda calls: each check returns the value it passed.
    internal fun requireId(value: String, required: Boolean): String = value.also { it.requireId(required) }
    /**
     * Returns the value unchanged when its length is within max.
     */
    internal fun requireMaxLength(value: String, max: Int, field: String): String = value.also { it.requireMaxLength(max, field) }
    /**
     * The JvmName keeps this method from having the same JVM signature as the private Double?
     * extension of the same name, since both take (Double?, String) and return Double?.
     */
    @JvmName("requireNonNegativeValue") internal fun requireNonNegative(value: Double?, field: String): Double? = value.requireNonNegative(field)
    /**
     * Renamed on the JVM for the same reason, against the private requireFinite extension.
     */
    @JvmName("requireFiniteValue") internal fun requireFinite(value: Double?, field: String): Double? = value.requireFinite(field)

    suspend fun clear() {
        // Runs a DataStore update with AuditClearLambda as the transform.
        DataStoreUpdater.update(application.routeAuditDataStore, AuditClearLambda())
    }

    suspend

    /**
     * Returns false without touching the store when the eventId is blank or the timestamp is
     * negative. It returns true only when the update transform ran to its end, and false when any
     * non-cancellation exception is thrown.
     */
    fun saveEvent(

        event: RouteAuditRecord,
        retentionDays: Int

    ): Boolean {
        if (event.eventId.isBlank() || event.timestampMillis < 0L) return false
        return try {
            var stored =
                false
            DataStoreUpdater.update(application.routeAuditDataStore) { preferences ->
                val cutoff = clock() - retentionDays
                    .coerceIn(
                        1,
                        30
                    ) * 24 * 60 * 60 * 1_000L
                // Removing the same eventId first means saving an event again replaces it instead
                // of duplicating it.
                val retained = parseRecords(
                    preferences[recordsKey].orEmpty()
                ).asSequence()
                    .filterNot { current -> current.eventId == event.eventId }
                    .filter { current -> current.timestampMillis >= cutoff }
                    .toMutableList()
                // The new event is added after filtering, so it is kept even when its own
                // timestamp is older than the cutoff.
                retained += event
                preferences.toMutablePreferences().apply {
                    // Records are sorted oldest first and takeLast keeps the newest 1,000, so with
                    // 1,001 records the oldest one is dropped. If encrypt returns null, an empty
                    // string is stored, which parseRecords reads as no records.
                    this[recordsKey] = encryptedStore.encrypt(
                        serializeRecords(
                            retained.sortedBy { it.timestampMillis }.takeLast(
                                1_000
                            )
                        )
                    ).orEmpty()
                }.also { stored = true }
            }
            // stored is set only at the end of the transform, so an exception earlier in the
            // update leaves it false.
            stored
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that a cancelled coroutine is not reported as a failed
            // save.
            throw error
        } catch (_: Exception) {
            false
        }
    }

    companion object {
        /**
         * The single preferences key that holds the whole encrypted array; both records and
         * saveEvent read it.
         */
        val recordsKey = TableNameFactory.nameOfIndex("records_json")
    }
}
