/*
 * Turns a technical event's JSON row back into a TechnicalEvent. putIfNotEmpty leaves empty
 * strings out of a row, and parseQuote reads those missing keys back as "" through optString.
 */
package app.compose.core

import app.delivery.TechnicalEvent
import org.json.JSONObject

/** Writes [value] under [key] unless it is empty. */
fun JSONObject.putIfNotEmpty(key: String, value: String) {
    if (value.isNotEmpty()) put(key, value)
}

/** Reads a technical event from its JSON row (the form TechnicalEventStore.buildEventRecord writes). */
object QuoteJsonParser {
    /** Gives null for a row without a time. */
    fun parseQuote(json: String): TechnicalEvent? {
        val row = JSONObject(json)
        // A row without a time gives null, but malformed JSON or a wrong-typed value throws
        // JSONException out of this method.
        if (!row.has("time")) return null
        // A missing key and a JSON null both give null for the numeric fields.
        fun double(key: String) = if (row.isNull(key)) null else row.getDouble(key)
        val fares = row.optJSONArray("availableFares")
        val rules = row.optJSONArray("rules")
        val metadata = row.optJSONObject("metadata")
        // Missing arrays give empty lists and missing metadata an empty map. fares!! and rules!!
        // are only reached when the length is above zero, so they are never null there.
        return TechnicalEvent(
            timestampMillis = row.getLong("time"),
            requestId = row.optString("requestId"),
            screen = row.optString("screen"),
            code = row.optString("code"),
            message = row.optString("message"),
            fare = double("fare"),
            pickupKm = double("pickup"),
            tripKm = double("trip"),
            passengerRating = double("rating"),
            completedRides = if (row.isNull("rides")) null else row.getInt("rides"),
            origin = row.optString("origin"),
            destination = row.optString("destination"),
            requiredFare = double("requiredFare"),
            selectedFare = double("selectedFare"),
            availableFares = List(fares?.length() ?: 0) { fares!!.getDouble(it) },
            ruleResults = List(rules?.length() ?: 0) { rules!!.getString(it) },
            runtimeState = row.optString("runtime"),
            actionResult = row.optString("actionResult"),
            metadata = metadata?.keys()?.asSequence()?.associateWith { metadata.getString(it) }.orEmpty(),
        )
    }
}
