/*
 * Serializes delivery route plans and license data into signed JSON envelopes that pass between an
 * account device and a coordinator, and parses them back with size, range and enum checks. A
 * sender builds a payload JSON string. buildEnvelope then wraps it with schema version 2, a kind
 * tag and a proof from Signer.sign over the coordinator token, kind and payload. A receiver calls
 * verifyEnvelope with the same token and expected kind before reading any field. A request carries
 * one account's plan and a nonce, and parseResponse rejects any reply that echoes a different
 * nonce. Every parsed string is trimmed and cut to a fixed length.
 */
package app.compose.core

import app.delivery.*
import app.settings.*
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Base64

object SyncProtocol {
    /**
     * A nonce longer than 96 characters is cut here, and the coordinator echoes that cut value.
     * parseResponse therefore only matches when the caller's nonce already fits in 96 characters.
     * The envelope is signed with the identity's coordinator token, so the receiver must hold the
     * same token to verify it.
     */
    fun buildRequest(identity: AccountIdentity, plan: DeliveryRoutePlan, nonce: String): String {
        val payload = JSONObject().apply {
            put("nonce", nonce.trim().take(96))
            put("accountId", identity.accountId)
            put("accountLabel", identity.accountLabel)
            put("plan", planToJson(plan))
        }.toString()
        return buildEnvelope("request", payload, identity.coordinatorToken)
    }

    /**
     * Verifies the envelope as kind "request" before reading any field. It then cuts the account
     * id to 80, the label to 40 and the nonce to 96 characters. A blank id or label, or a nonce
     * shorter than 16 characters after trimming, throws IllegalArgumentException. A missing plan
     * object makes getJSONObject throw JSONException instead.
     */
    fun parseRequest(raw: String, coordinatorToken: String): MultiAccountSyncRequest {
        val payload = verifyEnvelope(raw, "request", coordinatorToken)
        val accountId = payload.optString("accountId").trim().take(80)
        val accountLabel = payload.optString("accountLabel").trim().take(40)
        val nonce = payload.optString("nonce").trim().take(96)
        if (accountId.isBlank() || accountLabel.isBlank() || nonce.length < 16) {
            throw IllegalArgumentException("Cuenta incompleta")
        }
        // parsePlan throws when the plan holds more than 24 deliveries, so an oversized request is
        // rejected as a whole rather than truncated.
        val plan = parsePlan(payload.getJSONObject("plan"))
        return MultiAccountSyncRequest(
            nonce = nonce,
            accountId = accountId,
            accountLabel = accountLabel,
            plan = plan,
        )
    }

    /**
     * The nonce is written unchanged, so it must be the value parseRequest returned for the
     * request being answered. The receiver compares it exactly.
     */
    fun buildResponse(
        globalPlan: DeliveryRoutePlan,
        activeAccounts: List<String>,
        delegatedLicense: LicenseState,
        coordinatorToken: String,
        requestNonce: String,
    ): String {
        val payload = JSONObject().apply {
            put("ok", true)
            put("requestNonce", requestNonce)
            put("globalPlan", planToJson(globalPlan))
            // Duplicates are removed before the first 12 are kept, so repeats use up no slots:
            // ["a", "a", "b"] becomes ["a", "b"]. Payment methods are only cut to 12, without
            // removing duplicates.
            put("activeAccounts", JSONArray(activeAccounts.distinct().take(12)))
            put(
                "delegatedLicense",
                JSONObject().apply {
                    // Enums travel by name, and parseResponse maps them back by exact name match.
                    // Renaming a constant on one side makes the receiver fall back to its default.
                    put("status", delegatedLicense.status.name)
                    put("userName", delegatedLicense.userName)
                    put("phone", delegatedLicense.phone)
                    put("plan", delegatedLicense.plan)
                    put("workMode", delegatedLicense.workMode.name)
                    put("daysRemaining", delegatedLicense.daysRemaining)
                    put("expiresAt", delegatedLicense.expiresAt)
                    put("message", delegatedLicense.message)
                    put("updateUrl", delegatedLicense.updateUrl)
                    put("updateApkSha256", delegatedLicense.updateApkSha256)
                    put("updateApkSizeBytes", delegatedLicense.updateApkSizeBytes)
                    put("updateAvailable", delegatedLicense.updateAvailable)
                    put("latestVersionName", delegatedLicense.latestVersionName)
                    put("googlePlacesUserKeyAllowed", delegatedLicense.googlePlacesUserKeyAllowed)
                    put("diagnosticDataCollectionAllowed", delegatedLicense.diagnosticDataCollectionAllowed)
                    put("paymentMethods", JSONArray(delegatedLicense.paymentMethods.take(12)))
                    put(
                        "regional",
                        JSONObject().apply {
                            val regional = delegatedLicense.regional
                            put("countryCode", regional.countryCode)
                            put("countryName", regional.countryName)
                            put("localeTag", regional.localeTag)
                            put("timezone", regional.timezone)
                            put("operationalCurrency", regional.operationalCurrency)
                            put("currencySymbol", regional.currencySymbol)
                            put("phoneCountryCode", regional.phoneCountryCode)
                            put("placesRegionCode", regional.placesRegionCode)
                            put("geocodeRegionHint", regional.geocodeRegionHint)
                            // Separators are Chars sent as one-character strings, and
                            // parseResponse takes the first character back.
                            put("decimalSeparator", regional.decimalSeparator.toString())
                            put("groupingSeparator", regional.groupingSeparator.toString())
                            put("distanceUnit", regional.distanceUnit)
                        },
                    )
                },
            )
        }.toString()
        return buildEnvelope("response", payload, coordinatorToken)
    }

    /**
     * The checks run in a fixed order: signature and kind, then the nonce echo, then the ok flag.
     * An error reply's text is thrown only after the reply is shown to be signed and to answer
     * this nonce.
     */
    fun parseResponse(
        raw: String,
        coordinatorToken: String,
        requestNonce: String,
    ): SyncResponse {
        val payload = verifyEnvelope(raw, "response", coordinatorToken)
        if (payload.optString("requestNonce") != requestNonce) {
            throw IllegalArgumentException("La respuesta no corresponde a esta sincronización")
        }
        // A missing ok field reads as false, so a payload without it counts as a rejection. In
        // that case the thrown message falls back to the fixed text when no error field is
        // present.
        if (!payload.optBoolean("ok")) {
            throw IllegalArgumentException(
                payload.optString("error", "Coordinador rechazó la sincronización"),
            )
        }
        // The global plan is required: getJSONObject throws JSONException when it is absent. The
        // plan also goes through the same 24-delivery limit as requests.
        val globalPlan = parsePlan(payload.getJSONObject("globalPlan"))
        // Account names are trimmed and cut to 40 characters, and blank entries are dropped. No
        // de-duplication happens on this side.
        val accounts = buildList {
            val values = payload.optJSONArray("activeAccounts") ?: JSONArray()
            for (index in 0 until values.length()) {
                values.optString(index).trim().take(40).takeIf(String::isNotBlank)?.let(::add)
            }
        }
        // The license and its regional block are optional. When they are absent, every field takes
        // the default below, giving status NETWORK_REQUIRED and the fixed regional values.
        val licenseObject = payload.optJSONObject("delegatedLicense") ?: JSONObject()
        val regionalObject = licenseObject.optJSONObject("regional") ?: JSONObject()
        val methodsArray = licenseObject.optJSONArray("paymentMethods") ?: JSONArray()
        // Each regional fallback applies only when the key is absent. A present but empty string
        // stays empty after trim. Separators are not trimmed and take the first character, and an
        // empty string falls back: "" gives '.', while ";x" gives ';'.
        val regional = RegionalSettings(
            countryCode = regionalObject.optString("countryCode", "PE").trim().take(8),
            countryName = regionalObject.optString("countryName", "Perú").trim().take(80),
            localeTag = regionalObject.optString("localeTag", "es-PE").trim().take(24),
            timezone = regionalObject.optString("timezone", "America/Lima").trim().take(80),
            operationalCurrency = regionalObject.optString("operationalCurrency", "PEN").trim().take(12),
            currencySymbol = regionalObject.optString("currencySymbol", "S/").trim().take(8),
            phoneCountryCode = regionalObject.optString("phoneCountryCode", "+51").trim().take(8),
            placesRegionCode = regionalObject.optString("placesRegionCode", "PE").trim().take(8),
            geocodeRegionHint = regionalObject.optString("geocodeRegionHint", "Perú").trim().take(80),
            decimalSeparator = regionalObject.optString("decimalSeparator", ".").firstOrNull() ?: '.',
            groupingSeparator = regionalObject.optString("groupingSeparator", ",").firstOrNull() ?: ',',
            distanceUnit = regionalObject.optString("distanceUnit", "km").trim().take(12),
        )
        // Each method is trimmed and cut to 30 characters, and blank entries are dropped. The
        // parsed list keeps any count the sender chose.
        val paymentMethods = buildList {
            for (index in 0 until methodsArray.length()) {
                methodsArray.optString(index).trim().take(30).takeIf(String::isNotBlank)?.let(::add)
            }
        }
        // An unknown or missing status name becomes NETWORK_REQUIRED, and an unknown work mode
        // becomes DELIVERY_MOTORCYCLE. Negative numbers are raised to zero, so daysRemaining -3
        // becomes 0. Missing booleans read as false, which leaves each allowance and
        // updateAvailable off.
        val delegatedLicense = LicenseState(
            status = LicenseStatus.values().firstOrNull { it.name == licenseObject.optString("status") }
                ?: LicenseStatus.NETWORK_REQUIRED,
            userName = licenseObject.optString("userName").trim().take(120),
            phone = licenseObject.optString("phone").trim().take(40),
            plan = licenseObject.optString("plan").trim().take(80),
            workMode = WorkMode.values().firstOrNull { it.name == licenseObject.optString("workMode") }
                ?: WorkMode.DELIVERY_MOTORCYCLE,
            daysRemaining = licenseObject.optInt("daysRemaining").coerceAtLeast(0),
            expiresAt = licenseObject.optString("expiresAt").trim().take(80),
            message = licenseObject.optString("message").trim().take(240),
            updateUrl = licenseObject.optString("updateUrl").trim().take(500),
            updateApkSha256 = licenseObject.optString("updateApkSha256").trim().take(128),
            updateApkSizeBytes = licenseObject.optLong("updateApkSizeBytes").coerceAtLeast(0L),
            updateAvailable = licenseObject.optBoolean("updateAvailable"),
            latestVersionName = licenseObject.optString("latestVersionName").trim().take(40),
            googlePlacesUserKeyAllowed = licenseObject.optBoolean("googlePlacesUserKeyAllowed"),
            diagnosticDataCollectionAllowed = licenseObject.optBoolean("diagnosticDataCollectionAllowed"),
            regional = regional,
            paymentMethods = paymentMethods,
        )
        return SyncResponse(
            globalPlan = globalPlan,
            activeAccounts = accounts,
            delegatedLicense = delegatedLicense,
        )
    }

    /**
     * The error reply is signed as kind "response", like a success reply, with ok false and the
     * error text cut to 160 characters. parseResponse throws with that text once the signature and
     * nonce match.
     */
    fun buildErrorResponse(error: String, coordinatorToken: String, requestNonce: String): String =
        buildEnvelope(
            "response",
            JSONObject().apply {
                put("ok", false)
                put("requestNonce", requestNonce)
                put("error", error.trim().take(160))
            }.toString(),
            coordinatorToken,
        )

    /**
     * Both the whole message and the inner payload string are capped at 256,000 characters before
     * anything is parsed. The proof is recomputed from the token, the expected kind and the exact
     * payload string. The payload must therefore arrive character for character as it was signed,
     * since reformatting it would fail the check.
     */
    fun verifyEnvelope(raw: String, expectedKind: String, coordinatorToken: String): JSONObject {
        if (raw.length > 256_000) throw IllegalArgumentException("Mensaje demasiado grande")
        val envelope = JSONObject(raw)
        // A missing or non-numeric schemaVersion reads as 0 and fails here, the same as a
        // different version.
        if (envelope.optInt("schemaVersion") != 2) throw IllegalArgumentException("Protocolo no compatible")
        if (envelope.optString("kind") != expectedKind) throw IllegalArgumentException("Tipo de mensaje inválido")
        val payload = envelope.optString("payload")
        if (payload.length > 256_000) throw IllegalArgumentException("Contenido demasiado grande")
        val actualProof = envelope.optString("proof")
        // Any failure while signing or decoding counts as an invalid proof.
        val valid = runCatching {
            val expectedProof = Signer.sign(coordinatorToken, expectedKind, payload)
            // Compares the decoded bytes rather than the Base64 text. MessageDigest.isEqual also
            // returns false when the lengths differ.
            MessageDigest.isEqual(
                Base64.getUrlDecoder().decode(expectedProof),
                Base64.getUrlDecoder().decode(actualProof),
            )
        }.getOrDefault(false)
        if (!valid) throw IllegalArgumentException("Autenticación del Espacio ENRUTA inválida")
        // The payload is parsed only after the proof matches. Malformed JSON inside it throws
        // JSONException to the caller.
        return JSONObject(payload)
    }

    /**
     * The payload is carried as a string inside the envelope, not as a nested object. The receiver
     * can therefore sign exactly the characters that were sent and compare proofs.
     */
    fun buildEnvelope(kind: String, payload: String, coordinatorToken: String): String =
        JSONObject().apply {
            put("schemaVersion", 2)
            put("kind", kind)
            put("payload", payload)
            put("proof", Signer.sign(coordinatorToken, kind, payload))
        }.toString()

    /**
     * Keeps only the first 40 status changes per delivery and the first 48 preferred stops.
     * Nullable fields such as payment, the visit and confirmation timestamps and linkedJourneyId
     * are omitted when null, and parsePlan reads their absence back as null.
     */
    fun planToJson(plan: DeliveryRoutePlan): JSONObject = JSONObject().apply {
        put("currentLocation", locationToJson(plan.currentLocation))
        put(
            "deliveries",
            JSONArray().apply {
                // Keeping 24 matches parsePlan, which rejects a longer list outright instead of
                // truncating it. Without this cap, a plan with 25 deliveries would make the whole
                // message fail.
                plan.deliveries.take(24).forEach { delivery ->
                    put(
                        JSONObject().apply {
                            put("id", delivery.id)
                            put("title", delivery.title)
                            put(
                                "route",
                                JSONObject().apply {
                                    val route = delivery.route
                                    put("origin", locationToJson(route.origin))
                                    put("destination", locationToJson(route.destination))
                                    // When payment is omitted, the receiver's optDouble yields
                                    // NaN, which parsePlan turns back into null.
                                    route.payment?.let { put("payment", it) }
                                    put("paymentStatus", route.paymentStatus.name)
                                    put("paymentPayer", route.paymentPayer.name)
                                    put("paymentCollectionPoint", route.paymentCollectionPoint.name)
                                    route.paymentConfirmedAtMillis?.let { put("paymentConfirmedAtMillis", it) }
                                    route.originVisitedAtMillis?.let { put("originVisitedAtMillis", it) }
                                    route.destinationVisitedAtMillis?.let { put("destinationVisitedAtMillis", it) }
                                    put("promisedTime", route.promisedTime)
                                    put("notes", route.notes)
                                    put("status", route.status.name)
                                },
                            )
                            put("createdAtMillis", delivery.createdAtMillis)
                            put(
                                "statusHistory",
                                JSONArray().apply {
                                    delivery.statusHistory.take(40).forEach { change ->
                                        put(
                                            JSONObject()
                                                .put("status", change.status.name)
                                                .put("atMillis", change.atMillis),
                                        )
                                    }
                                },
                            )
                            put("source", delivery.source.name)
                            delivery.linkedJourneyId?.let { put("linkedJourneyId", it) }
                            put("customerName", delivery.customerName)
                            put("needsReview", delivery.needsReview)
                            put("sourceAccountId", delivery.sourceAccountId)
                            put("sourceAccountLabel", delivery.sourceAccountLabel)
                        },
                    )
                }
            },
        )
        put("preferredStopOrder", JSONArray(plan.preferredStopOrder.take(48)))
        put("storageHealthy", plan.storageHealthy)
    }

    /**
     * Each delivery is parsed on its own, so a bad entry drops only itself and the rest of the
     * plan survives. An entry is skipped when it is not an object, its route object is missing, or
     * its id is blank after trimming. Missing location objects parse as an empty object, giving
     * empty texts and no point.
     */
    fun parsePlan(objectValue: JSONObject): DeliveryRoutePlan {
        val deliveriesArray = objectValue.optJSONArray("deliveries") ?: JSONArray()
        if (deliveriesArray.length() > 24) throw IllegalArgumentException("Demasiados pedidos")
        // Stop order values are read below without a count limit. storageHealthy defaults to true
        // when absent, unlike the other booleans here.
        val stopOrderArray = objectValue.optJSONArray("preferredStopOrder") ?: JSONArray()
        return DeliveryRoutePlan(
            currentLocation = parseLocation(objectValue.optJSONObject("currentLocation") ?: JSONObject()),
            deliveries = buildList {
                // Entries that fail to parse are skipped.
                for (index in 0 until deliveriesArray.length()) runCatching {
                    val item = deliveriesArray.optJSONObject(index) ?: return@runCatching
                    val routeObject = item.getJSONObject("route")
                    // require throws for a blank id, and the surrounding runCatching turns that
                    // into a skipped entry.
                    val id = item.optString("id").trim().take(120).also { require(it.isNotBlank()) }
                    // An unknown or missing status becomes PLANNING. This route status is also the
                    // fallback for history entries with unreadable status names.
                    val routeStatus = DeliveryStatus.values()
                        .firstOrNull { it.name == routeObject.optString("status") }
                        ?: DeliveryStatus.PLANNING
                    // Payment becomes null when missing, non-numeric or negative: -5.0 gives null,
                    // and 12.5 is kept. Unknown payment enums become UNKNOWN, and an unknown
                    // source becomes the fixed DeliverySource default. A blank linkedJourneyId
                    // becomes null, and a negative createdAtMillis becomes 0.
                    val delivery = ActiveDelivery(
                        id = id,
                        title = item.optString("title").trim().take(160).ifBlank { "Pedido" },
                        route = AnchorDelivery(
                            origin = parseLocation(routeObject.optJSONObject("origin") ?: JSONObject()),
                            destination = parseLocation(routeObject.optJSONObject("destination") ?: JSONObject()),
                            payment = routeObject.optDouble("payment").takeIf { !it.isNaN() && it >= 0.0 },
                            paymentStatus = PaymentStatus.values()
                                .firstOrNull { it.name == routeObject.optString("paymentStatus") }
                                ?: PaymentStatus.UNKNOWN,
                            paymentPayer = PaymentPayer.values()
                                .firstOrNull { it.name == routeObject.optString("paymentPayer") }
                                ?: PaymentPayer.UNKNOWN,
                            paymentCollectionPoint = PaymentCollectionPoint.values()
                                .firstOrNull { it.name == routeObject.optString("paymentCollectionPoint") }
                                ?: PaymentCollectionPoint.UNKNOWN,
                            paymentConfirmedAtMillis = routeObject.optLongOrNull("paymentConfirmedAtMillis"),
                            originVisitedAtMillis = routeObject.optLongOrNull("originVisitedAtMillis"),
                            destinationVisitedAtMillis = routeObject.optLongOrNull("destinationVisitedAtMillis"),
                    promisedTime = routeObject.optString("promisedTime").trim().take(100),
                    notes = routeObject.optString("notes").trim().take(500),
                    status = routeStatus,
                ),
                createdAtMillis = item.optLong("createdAtMillis").coerceAtLeast(0L),
                statusHistory = buildList {
                    // History is not capped on parse. Non-object entries are skipped, and negative
                    // times become 0. An unknown status copies the route status, so a history
                    // entry named "X" on a route in state PLANNING is stored as PLANNING.
                    val statusHistoryArray = item.optJSONArray("statusHistory") ?: JSONArray()
                    for (historyIndex in 0 until statusHistoryArray.length()) {
                        val history = statusHistoryArray.optJSONObject(historyIndex) ?: continue
                        add(
                            DeliveryStatusChange(
                                status = DeliveryStatus.values().firstOrNull { it.name == history.optString("status") }
                                    ?: routeStatus,
                                atMillis = history.optLong("atMillis").coerceAtLeast(0L),
                            ),
                        )
                    }
                },
                source = DeliverySource.values().firstOrNull { it.name == item.optString("source") }
                    ?: DeliverySource.INDRIVE,
                linkedJourneyId = item.optString("linkedJourneyId").trim().take(120).takeIf(String::isNotBlank),
                customerName = item.optString("customerName").trim().take(120),
                needsReview = item.optBoolean("needsReview"),
                sourceAccountId = item.optString("sourceAccountId").trim().take(80),
                sourceAccountLabel = item.optString("sourceAccountLabel").trim().take(40),
            )
                    // Reached only when every field above was read without throwing, so the list
                    // holds fully built deliveries only.
                    add(delivery)
                }
            },
            preferredStopOrder = buildList {
                // Stops are trimmed, cut to 160 characters and stripped of blanks. The distinct()
                // below then keeps only first occurrences, so ["a", " a ", "b"] becomes ["a",
                // "b"].
                for (index in 0 until stopOrderArray.length()) {
                    stopOrderArray.optString(index).trim().take(160).takeIf(String::isNotBlank)?.let(::add)
                }
            }.distinct(),
            storageHealthy = objectValue.optBoolean("storageHealthy", true),
        )
    }

    /**
     * Coordinates are written only when the location has a point. parseLocation then sees NaN for
     * both and rebuilds the location without a point.
     */
    fun locationToJson(location: DeliveryLocation): JSONObject = JSONObject().apply {
        put("label", location.label)
        put("sourceText", location.sourceText)
        location.point?.let {
            put("latitude", it.latitude)
            put("longitude", it.longitude)
        }
    }

    /**
     * Both coordinates must be present, numeric and within range, or the point is null. Latitude
     * 91.0 or a missing longitude gives no point, while 0.0, 0.0 is kept as a real point. The text
     * fields are read regardless of the coordinates.
     */
    fun parseLocation(objectValue: JSONObject): DeliveryLocation {
        val latitude = objectValue.optDouble("latitude")
        val longitude = objectValue.optDouble("longitude")
        val point = if (
            !latitude.isNaN() &&
            !longitude.isNaN() &&
            latitude in -90.0..90.0 &&
            longitude in -180.0..180.0
        ) GeoPoint(latitude, longitude) else null
        return DeliveryLocation(
            label = objectValue.optString("label").trim().take(240),
            sourceText = objectValue.optString("sourceText").trim().take(500),
            point = point,
        )
    }

    /**
     * Separates an absent or JSON-null key from a present one, so a missing timestamp stays null
     * instead of reading as 0. A present value below 0 becomes 0, and a non-numeric value also
     * becomes 0 through optLong.
     */
    fun JSONObject.optLongOrNull(name: String): Long? =
        if (!has(name) || isNull(name)) null else optLong(name).coerceAtLeast(0L)

}
