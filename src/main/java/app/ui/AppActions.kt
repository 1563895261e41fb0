package app.ui

import app.delivery.LicenseState
import app.delivery.TechnicalEvent
import com.rutarentable.app.RutaRentableApplication

/** The screens' shared actions and pieces; Java calls them as static members. */
object AppActions {
    /**
     * Runs when the driver starts the update download (the download button's first step): records
     * which version was asked for and whether the installed one is still allowed.
     */
    @JvmStatic
    fun openUpdate(application: RutaRentableApplication, license: LicenseState, mandatory: Boolean) {
        application.saveEvent(
            TechnicalEvent(
                timestampMillis = System.currentTimeMillis(),
                screen = "APP_UPDATE",
                code = if (mandatory) "APP_UPDATE_MANDATORY_DOWNLOAD" else "APP_UPDATE_OPTIONAL_DOWNLOAD",
                message = "El usuario inició la descarga de la actualización",
                metadata = mapOf("latestVersionName" to license.latestVersionName),
            )
        )
    }

    // Profile editor (PROFILE): numbers as typed, the distance-rate table as text, and the save.

    /** A decimal as the driver types it, with a point or a comma; blank or unreadable text is null. */
    @JvmStatic
    fun parseDecimal(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()

    /** The editor's table as text: one row a line, start and rate split by ';' (numbers may carry a decimal comma). */
    @JvmStatic
    fun serializeDistanceRates(rows: List<DistanceRateEditorRow>): String = rows.joinToString("\n") { it.fromKm + ";" + it.ratePerKm }

    @JvmStatic
    fun distanceRateRows(text: String): List<DistanceRateEditorRow> = if (text.isBlank()) emptyList() else
        text.split('\n').map { line -> DistanceRateEditorRow(line.substringBefore(';'), line.substringAfter(';', "")) }

    /** The table's bands; rows left empty are skipped, and one row that is not valid makes the whole table null. */
    @JvmStatic
    fun parseDistanceFareRules(text: String): List<app.delivery.DistanceRateBand>? {
        val rows = distanceRateRows(text).filterNot { it.fromKm.isBlank() && it.ratePerKm.isBlank() }
        if (rows.any { !it.isValid() }) return null
        return rows.map { app.delivery.DistanceRateBand(parseDecimal(it.fromKm)!!, parseDecimal(it.ratePerKm)!!) }
    }

    /** Zones as the profile store writes them: [{"name", "type", "points": [{"lat", "lng"}]}]; null when the text is not such a list. */
    @JvmStatic
    fun parseGeoZones(text: String): List<app.delivery.GeoZone>? = if (text.isBlank()) emptyList() else runCatching {
        val zones = org.json.JSONArray(text)
        (0 until zones.length()).map { i ->
            val zone = zones.getJSONObject(i)
            val points = zone.getJSONArray("points")
            app.delivery.GeoZone(zone.getString("name"), app.delivery.ZoneType.valueOf(zone.getString("type")),
                (0 until points.length()).map { points.getJSONObject(it).let { p -> app.delivery.GeoPoint(p.getDouble("lat"), p.getDouble("lng")) } })
        }
    }.getOrNull()

    @JvmStatic
    fun serializeGeoZones(zones: List<app.delivery.GeoZone>): String = org.json.JSONArray(zones.map { zone ->
        org.json.JSONObject().put("name", zone.name).put("type", zone.type.name)
            .put("points", org.json.JSONArray(zone.points.map { org.json.JSONObject().put("lat", it.latitude).put("lng", it.longitude) }))
    }).toString()

    /**
     * The editor's save button: a distance-rate table with a row that is not valid is refused with its message;
     * otherwise the draft, read over the stored profile, goes to save (the view model's) and the outcome to message.
     */
    @JvmStatic
    fun saveSettings(
        save: (app.delivery.DriverProfile, (Result<Unit>) -> Unit) -> Unit, request: app.delivery.DriverProfile,
        settings: androidx.compose.runtime.MutableState<ProfileDraft>, status: androidx.compose.runtime.MutableState<String?>,
        app: RutaRentableApplication, message: androidx.compose.runtime.MutableState<ProfileSaveOutcome?>,
        draft: ProfileDraft, progressText: String, okText: String, close: Boolean,
    ) {
        if (parseDistanceFareRules(draft.distanceRateBands) == null) {
            message.value = ProfileSaveOutcome(false, "Revisa las tarifas por distancia",
                "Cada tramo necesita un inicio de 0 km o más y una tarifa por km mayor que 0.", false)
            return
        }
        status.value = progressText
        save(draft.resolveSettings(request), SaveResultHandler(status as? R.c0_2 ?: R.c0_2(status), okText, close, message as? R.c0_2 ?: R.c0_2(message)) as (Result<Unit>) -> Unit)
    }
}
