/*
 * Holds stateless helpers for a delivery-driving assistant: text normalization and phrase matching
 * for screen labels and addresses, great-circle distance and bearing, a CSV export of service
 * journeys, a minimum-fare estimate from a driver profile, a distance-band zoom choice with
 * hysteresis, and wait/retry timing decisions. The functions keep no state between calls.
 * isSimilarAddress builds on normalizeForMatch and classifyLabels on containsAnyPhrase.
 * exportJourneysCsv uses the three find*EventTime helpers, safeDivide, orEmptyCell and formatCell
 * for each row. Only the export reads the system clock; the wait decision takes the current time
 * as a parameter.
 */
package app.accessibility.zoom

import app.delivery.DriverProfile
import app.delivery.EventSource
import app.delivery.GeoPoint
import app.delivery.JourneyStage
import app.delivery.ServiceJourney
import java.text.Normalizer
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Every member sits in the companion object, so callers use RideUtils.name without creating an
 * instance.
 */
internal class RideUtils {
    companion object {
        /**
         * Compares both sides after normalizeForMatch. A blank side gives false and equal strings
         * give true. Otherwise the shorter string must be at least 8 characters, have two or more
         * words, and appear inside the longer one. Example: "Av. Reforma 10" becomes "av reforma
         * 10" (13 characters, 3 words), which is found in "av reforma 10 centro", so the result is
         * true. "Calle 5" becomes "calle 5", only 7 characters, so it never matches by
         * containment.
         */
        fun isSimilarAddress(left: String, right: String): Boolean {
            val normalizedLeft = normalizeForMatch(left)
            val normalizedRight = normalizeForMatch(right)
            if (normalizedLeft.isBlank() || normalizedRight.isBlank()) return false
            if (normalizedLeft == normalizedRight) return true
            // With equal lengths, left counts as shorter and right as longer. Containment then
            // only holds for identical strings, and the equality check above already returned for
            // those.
            val shorter = if (normalizedLeft.length <= normalizedRight.length) {
                normalizedLeft
            } else {
                normalizedRight
            }
            val longer = if (normalizedLeft.length <= normalizedRight.length) {
                normalizedRight
            } else {
                normalizedLeft
            }
            return shorter.length >= 8 && longer.contains(shorter) && shorter.split(' ').count { it.isNotBlank() } >= 2
        }

        /**
         * Gives the smallest angle between two headings, from 0 to 180. Example: 350 and 10 give
         * abs 340, which folds to 20. Because abs comes before the modulo, a value such as 720
         * against 0 gives 0.
         */
        fun angleDifference(a: Double, b: Double): Double {
            val diff = abs(a - b) % 360.0
            return if (diff > 180.0) 360.0 - diff else diff
        }

        /**
         * Gives the initial great-circle bearing in degrees clockwise from north. atan2 returns
         * -180..180, and adding 360 before the modulo maps the result into 0 until 360. Example: a
         * due-east step on the equator has x = 0 and y > 0, so the result is 90.
         */
        fun bearingBetween(from: GeoPoint, to: GeoPoint): Double {
            val fromLatRad = Math.toRadians(from.latitude)
            val toLatRad = Math.toRadians(to.latitude)
            val lngDelta = Math.toRadians(to.longitude - from.longitude)
            val y = sin(lngDelta) * cos(toLatRad)
            val x = cos(fromLatRad) * sin(toLatRad) - sin(fromLatRad) * cos(toLatRad) * cos(lngDelta)
            return (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
        }

        /**
         * Plain case-sensitive substring test. Callers must lowercase and strip accents first, as
         * classifyLabels does.
         */
        fun containsAnyPhrase(source: String, vararg phrases: String): Boolean {
            return phrases.any { source.contains(it) }
        }

        /**
         * Same substring test as containsAnyPhrase, with no word boundaries. A word therefore also
         * matches inside a longer word.
         */
        fun containsAnyWord(source: String, vararg words: String): Boolean {
            return words.any { source.contains(it) }
        }

        /**
         * Gives the haversine distance in kilometres on a sphere of radius 6371 km. Example: two
         * points one degree of latitude apart give about 111.2 km.
         */
        fun haversineDistance(first: GeoPoint, second: GeoPoint): Double {
            val earthRadiusKm = 6371.0
            val dLat = Math.toRadians(second.latitude - first.latitude)
            val dLng = Math.toRadians(second.longitude - first.longitude)
            val lat1 = Math.toRadians(first.latitude)
            val lat2 = Math.toRadians(second.latitude)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                sin(dLng / 2) * sin(dLng / 2) * cos(lat1) * cos(lat2)
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            return earthRadiusKm * c
        }

        /**
         * Builds the whole CSV in memory: a header row, then one row per journey. The header has
         * 49 names and each data row has 49 cells, and they are matched only by position, so
         * adding or moving a column means editing both lists in the same order. Header names are
         * joined as they are, while data cells pass through formatCell.
         */
        fun exportJourneysCsv(
            journeys: List<ServiceJourney>,
            currency: String
        ): String {
            return buildString {
                appendLine(
                    listOf(
                        "id",
                        "solicitud_vista_ms",
                        "ofertada_ms",
                        "aceptada_ms",
                        "inicio_ms",
                        "evidencia_aceptacion",
                        "llegada_origen_ui_ms",
                        "llegada_origen_gps_ms",
                        "llegada_destino_ui_ms",
                        "llegada_destino_gps_ms",
                        "llegada_origen_ms",
                        "recogida_ms",
                        "llegada_destino_ms",
                        "fin_ms",
                        "estado",
                        "confianza",
                        "origen",
                        "destino",
                        "cliente",
                        "comentario",
                        "tarifa_cliente",
                        "tarifa_ofrecida",
                        "moneda",
                        "pago",
                        "paga_quien",
                        "cobrar_en",
                        "pago_confirmado_ms",
                        "categoria",
                        "distancia_a_origen_km",
                        "distancia_origen_destino_km",
                        "distancia_total_planificada_km",
                        "distancia_gps_km",
                        "duracion_min",
                        "precio_por_km_servicio",
                        "precio_por_km_total_planificado",
                        "precio_por_km_gps",
                        "eventos",
                        "puntos_gps",
                        "ultima_observacion_ms",
                        "ultimo_latido_ms",
                        "requiere_revision",
                        "motivo_cierre",
                        "eventos_confirmados_ui",
                        "eventos_inferidos",
                        "eventos_gps_inferidos",
                        "eventos_confirmados_usuario",
                        "latidos",
                        "proveedores_gps",
                        "precision_gps_promedio_m"
                    ).joinToString(",")
                )
                // Rows come newest first by start time.
                journeys.sortedByDescending { value -> value.startedAtMillis }.forEach { journey ->
                    val endedAt = journey.endedAtMillis ?: System.currentTimeMillis()
                    // A negative span is clamped to zero. Example: a span of 90_000 ms gives 1.5,
                    // written as "1.5".
                    val durationMinutes = (endedAt - journey.startedAtMillis).coerceAtLeast(0L) / 60_000.0
                    // Only summed when both legs are known
                    val pricingBasis = listOfNotNull(journey.pickupDistanceKm, journey.tripDistanceKm).takeIf { values -> values.size == 2 }?.sum()
                    // Counts compare the EventSource constant by its name string. If a constant is
                    // renamed, its count silently drops to zero instead of failing to compile.
                    val confirmedAtUi = journey.events.filter { it.evidence.name == "UI_CONFIRMED" }.size
                    val inferred = journey.events.filter { it.evidence.name == "INFERRED" }.size
                    val gpsInferred = journey.events.filter { it.evidence.name == "GPS_INFERRED" }.size
                    val userConfirmed = journey.events.filter { it.evidence.name == "USER_CONFIRMED" }.size
                    val heartbeats = journey.events.filter { it.evidence.name == "HEARTBEAT" }.size
                    // Blank provider names are dropped and repeats keep their first appearance,
                    // giving for example "gps + network".
                    val gpsProviders = journey.locations.map { value -> value.provider }.filter { name -> name.isNotBlank() }.distinct()
                    // Missing accuracies are skipped. When none remain, the cell is left empty
                    // instead of showing the NaN that averaging an empty list would give.
                    val accuracies = journey.locations.mapNotNull { value -> value.accuracyMeters }
                    // Null values become empty cells through orEmptyCell. Only the GPS distance
                    // and the duration use fixed decimals with Locale.US; other numbers use
                    // Kotlin's toString. The evidence column shows the confirmed label only for
                    // UI_CONFIRMED, and every other source, including USER_CONFIRMED, shows the
                    // approximate label. The destination UI time takes the first confirmed event
                    // whose stage is ARRIVED_DESTINATION or COMPLETED. Each price per km is empty
                    // unless its distance is present and above zero.
                    appendLine(
                        listOf(
                            journey.id,
                            journey.offerSeenAtMillis.orEmptyCell(),
                            journey.offeredAtMillis.orEmptyCell(),
                            journey.acceptedAtMillis.orEmptyCell(),
                            journey.startedAtMillis,
                            if (journey.acceptedAtEvidence == EventSource.UI_CONFIRMED) "UI_DIRIGETE_AL_REMITENTE_CONFIRMADA" else "UI_PRIMERA_PANTALLA_OPERATIVA_APROXIMADA",
                            findConfirmedEventTime(journey, JourneyStage.ARRIVED_PICKUP).orEmptyCell(),
                            findGpsEventTime(journey, JourneyStage.ARRIVED_PICKUP).orEmptyCell(),
                            findConfirmedEventTime(journey, JourneyStage.ARRIVED_DESTINATION, JourneyStage.COMPLETED).orEmptyCell(),
                            findGpsEventTime(journey, JourneyStage.ARRIVED_DESTINATION).orEmptyCell(),
                            findFirstEventTime(journey, JourneyStage.ARRIVED_PICKUP).orEmptyCell(),
                            findFirstEventTime(journey, JourneyStage.PICKED_UP).orEmptyCell(),
                            findFirstEventTime(journey, JourneyStage.ARRIVED_DESTINATION).orEmptyCell(),
                            journey.endedAtMillis.orEmptyCell(),
                            journey.currentStage.name,
                            journey.confidence,
                            journey.origin,
                            journey.destination,
                            journey.customerName,
                            journey.description,
                            journey.fare.orEmptyCell(),
                            journey.offeredFare.orEmptyCell(),
                            currency,
                            listOf(journey.paymentMethod, journey.paymentNote).filter { value -> value.isNotBlank() }.joinToString(" · "),
                            journey.paymentPayer.name,
                            journey.paymentCollectionPoint.name,
                            journey.paymentConfirmedAtMillis.orEmptyCell(),
                            journey.category,
                            journey.pickupDistanceKm.orEmptyCell(),
                            journey.tripDistanceKm.orEmptyCell(),
                            pricingBasis.orEmptyCell(),
                            String.format(Locale.US, "%.3f", journey.totalDistanceKm),
                            String.format(Locale.US, "%.1f", durationMinutes),
                            safeDivide(journey.fare, journey.tripDistanceKm).orEmptyCell(),
                            safeDivide(journey.fare, pricingBasis).orEmptyCell(),
                            safeDivide(journey.fare, journey.totalDistanceKm.takeIf { value -> value > 0.0 }).orEmptyCell(),
                            journey.events.size,
                            journey.locations.size,
                            journey.lastObservedAtMillis.orEmptyCell(),
                            journey.lastHeartbeatAtMillis.orEmptyCell(),
                            journey.requiresReview,
                            journey.closureReason,
                            confirmedAtUi,
                            inferred,
                            gpsInferred,
                            userConfirmed,
                            heartbeats,
                            gpsProviders.joinToString(" + "),
                            accuracies.takeIf { values -> values.isNotEmpty() }
                                ?.let { values -> String.format(Locale.US, "%.1f", values.average()) }
                                .orEmptyCell()
                        ).joinToString(",", transform = ::formatCell)
                    )
                }
            }
        }

        /**
         * When disabled, returns the same profile instance. When enabled, returns a copy in which
         * only these four limits are overridden and every other field keeps its value.
         */
        fun relaxLimits(profile: DriverProfile, enabled: Boolean): DriverProfile {
            if (!enabled) {
                return profile
            }
            return profile.copy(
                maximumPickupKm = Double.MAX_VALUE,
                maximumPickupMinutes = 0,
                minimumTripKm = 0.0,
                minimumPassengerRating = 0.0
            )
        }

        // Band thresholds overlap per current band so the zoom does not flap at the edges
        fun computeZoom(
            distanceMeters: Double,
            currentBand: DistanceBand?
        ): NavigationZoomDecision {
            // Entry and exit edges differ by band. Leaving NEAR needs more than 110 m, but
            // entering NEAR needs 70 m or less. Entering FAR needs 450 m or more, but staying FAR
            // only needs 350 m. Example: at 90 m a NEAR band stays NEAR and a MEDIUM band stays
            // MEDIUM. At 400 m a FAR band stays FAR and a MEDIUM band stays MEDIUM. NEAR jumps
            // straight to FAR at 450 m.
            val nextBand = when (currentBand) {
                DistanceBand.NEAR -> when {
                    distanceMeters >= 450.0 -> DistanceBand.FAR
                    distanceMeters > 110.0 -> DistanceBand.MEDIUM
                    else -> DistanceBand.NEAR
                }
                DistanceBand.MEDIUM -> when {
                    distanceMeters <= 70.0 -> DistanceBand.NEAR
                    distanceMeters < 450.0 -> DistanceBand.MEDIUM
                    else -> DistanceBand.FAR
                }
                DistanceBand.FAR, null -> when {
                    distanceMeters <= 70.0 -> DistanceBand.NEAR
                    distanceMeters >= (if (currentBand == DistanceBand.FAR) 350.0 else 450.0) -> DistanceBand.FAR
                    else -> DistanceBand.MEDIUM
                }
            }
            // Moving into NEAR zooms in and moving into FAR zooms out. Moving into MEDIUM zooms
            // out from NEAR and in from FAR. With no current band, landing in MEDIUM gives NONE,
            // while landing in NEAR or FAR still zooms.
            val action = when {
                nextBand == currentBand -> ZoomAction.NONE
                nextBand == DistanceBand.NEAR -> ZoomAction.ZOOM_IN
                nextBand == DistanceBand.FAR -> ZoomAction.ZOOM_OUT
                currentBand == DistanceBand.NEAR -> ZoomAction.ZOOM_OUT
                currentBand == DistanceBand.FAR -> ZoomAction.ZOOM_IN
                else -> ZoomAction.NONE
            }
            return NavigationZoomDecision(nextBand, action)
        }

        /**
         * A known fingerprint time decides the result and the gesture time is ignored. Example:
         * 12_000 ms after the fingerprint gives RETRY_DEFERRED with 18_000 ms left, and 30_000 ms
         * or more gives RETRY_ALLOWED with 0 left. A clock behind the fingerprint counts as 0
         * elapsed, so it defers the full 30_000 ms.
         */
        fun evaluateRouteCompatibilityWaitDecision(
            nowMillis: Long,
            lastGestureAtMillis: Long?,
            lastKnownSolicitudeFingerprintMillis: Long?
        ): RouteCompatibilityWaitDecision {
            if (lastKnownSolicitudeFingerprintMillis != null) {
                val elapsed = (nowMillis - lastKnownSolicitudeFingerprintMillis).coerceAtLeast(0L)
                return if (elapsed < 30_000L) {
                    RouteCompatibilityWaitDecision(LoadRetryStage.RETRY_DEFERRED, elapsed, 30_000L - elapsed)
                } else {
                    RouteCompatibilityWaitDecision(LoadRetryStage.RETRY_ALLOWED, elapsed, 0L)
                }
            }
            // With no gesture time the load is 0, which gives LOADING. The stage is chosen before
            // the negative clamp, and a negative load still falls under 4_000, so it also gives
            // LOADING. The third value is always 0 on this path.
            val load = nowMillis - (lastGestureAtMillis ?: nowMillis)
            return RouteCompatibilityWaitDecision(
                if (load >= 4_000L) LoadRetryStage.TIMED_OUT else LoadRetryStage.LOADING,
                load.coerceAtLeast(0L),
                0L
            )
        }

        /**
         * Cuts origin and destination at the first "(" and then at the first ",". It then
         * normalizes all three parts and appends the pickup distance, printing whole values
         * without ".0". Example: ("J. Cliente", "Calle 5, Centro", "Av. Sol (Norte)", 3.0) gives
         * base "j cliente|calle 5|av sol" and route key "j cliente|calle 5|av sol|3". With 2.5 km
         * the key ends "|2.5".
         */
        fun buildRouteKey(customerName: String, origin: String, destination: String, pickupDistanceKm: Double): OfferIdentity {
            val customerKey = normalizeAddressPart(customerName)
            val originKey = normalizeAddressPart(origin.substringBefore("(").substringBefore(","))
            val destinationKey = normalizeAddressPart(destination.substringBefore("(").substringBefore(","))
            val base = listOf(customerKey, originKey, destinationKey).joinToString("|")
            val distanceKey = if (pickupDistanceKm % 1.0 == 0.0) {
                pickupDistanceKm.toLong().toString()
            } else {
                pickupDistanceKm.toString()
            }
            val routeKey = "$base|$distanceKey"
            return OfferIdentity(base, routeKey)
        }

        /**
         * Joins all labels, lowercases them, strips accents and collapses whitespace, but keeps
         * punctuation. A phrase broken by a comma therefore does not match. The checks run in a
         * fixed order and the first hit wins: text containing both "servicio cancelado" and "buen
         * trabajo" is classified CANCELLED_TERMINAL. The phrases are written without accents so
         * they match the stripped text, for example "Dirígete al remitente" becomes "dirigete al
         * remitente".
         */
        fun classifyLabels(labels: List<String>): JourneyPhase {
            val normalized = labels
                .joinToString(" ")
                .trim()
                .lowercase(Locale.ROOT)
                .let { value -> Normalizer.normalize(value, Normalizer.Form.NFD) }
                .replace("\\p{M}+".toRegex(), "")
                .replace(Regex("\\s+"), " ")
            return when {
                containsAnyPhrase(
                    normalized,
                    "ofreciendo tu tarifa",
                    "espera la respuesta",
                    "esperando la respuesta",
                    "esperando respuesta",
                    "oferta enviada espera"
                ) -> JourneyPhase.PENDING_OFFER
                containsAnyPhrase(
                    normalized,
                    "solicitud cancelada",
                    "servicio cancelado",
                    "pedido cancelado",
                    "viaje cancelado",
                    "cliente cancelo",
                    "usuario cancelo",
                    "pasajero cancelo",
                    "remitente cancelo",
                    "destinatario cancelo"
                ) -> JourneyPhase.CANCELLED_TERMINAL
                containsAnyPhrase(
                    normalized,
                    "solicitud completada",
                    "servicio completado",
                    "pedido entregado",
                    "entrega completada",
                    "entrega finalizada",
                    "pedido finalizado",
                    "servicio finalizado",
                    "has completado la entrega",
                    "entrega realizada",
                    "califica esta solicitud",
                    "califica el pedido",
                    "buen trabajo"
                ) -> JourneyPhase.COMPLETED_TERMINAL
                containsAnyPhrase(
                    normalized,
                    "dirigete al remitente",
                    "dirigete al origen",
                    "ve al punto de recogida",
                    "ir a la direccion",
                    "confirmar recogida",
                    "recoger el paquete",
                    "recogi el paquete",
                    "iniciar entrega",
                    "iniciar la entrega",
                    "entrega el paquete",
                    "paquete recogido",
                    "contacta al destinatario"
                ) -> JourneyPhase.ACCEPTED_TO_PICKUP
                else -> JourneyPhase.OTHER
            }
        }

        /**
         * Wraps the string as it is given. No normalization happens here.
         */
        fun createAddress(normalized: String): OfferInsertion {
            return OfferInsertion(normalized)
        }

        /**
         * Returns null in four cases: a negative pickup distance, a trip distance of zero or less,
         * no positive per-km rate, or a positive hourly rate with no positive duration. The
         * required fare is the largest of the minimum fare, the distance payout, the time payout
         * and the rule's fare, not their sum. Example: bands starting at 0 km (10/km) and 5 km
         * (8/km) with 6 km in total choose 8/km, giving 48. Thirty minutes at 120/h gives 60. With
         * a minimum fare of 50 and no rule, the result is 60.
         */
        fun estimatePrice(
            pickupDistanceKm: Double,
            tripDistanceKm: Double,
            durationMinutes: Int?,
            searchableText: String,
            profile: DriverProfile
        ): RequiredFareBreakdown? {
            if (pickupDistanceKm < 0.0 || tripDistanceKm <= 0.0) return null
            val totalDistanceKm = pickupDistanceKm + tripDistanceKm
            // Ignores bands that start below zero, have a non-positive rate, or start beyond the
            // total distance. From the rest it takes the band with the highest start.
            val distanceRate = profile.distanceRateBands
                .filter { value -> value.fromKm >= 0.0 && value.ratePerKm > 0.0 && value.fromKm <= totalDistanceKm }
                .maxByOrNull { value -> value.fromKm }
            val baseRatePerKm = distanceRate?.ratePerKm ?: profile.minimumGrossPerTotalKm
            if (baseRatePerKm <= 0.0) return null
            val normalizedServiceText = searchableText.lowercase(Locale.ROOT)
            // The first rule in list order with any matching non-blank keyword wins. The text is
            // only lowercased, not accent-stripped, so a keyword's accents must match the text
            // exactly.
            val specialRule = profile.specialServiceRules.firstOrNull { value ->
                value.keywords.any { keyword ->
                    keyword.isNotBlank() && normalizedServiceText.contains(keyword.trim().lowercase(Locale.ROOT))
                }
            }
            val ratePerKm = maxOf(baseRatePerKm, specialRule?.minimumPerKm ?: 0.0)
            val distancePayout = totalDistanceKm * ratePerKm
            val hourlyRate = maxOf(profile.minimumGrossPerHour, specialRule?.minimumPerHour ?: 0.0)
            val timePayout = if (hourlyRate <= 0.0) {
                0.0
            } else if (durationMinutes != null && durationMinutes > 0) {
                (durationMinutes / 60.0) * hourlyRate
            } else {
                return null
            }
            val ruleFare = specialRule?.minimumFare ?: 0.0
            val minimumExpectedFare = maxOf(profile.minimumFare, distancePayout, timePayout, ruleFare)
            return RequiredFareBreakdown(
                requiredFare = minimumExpectedFare,
                distanceRate = ratePerKm,
                distanceFare = distancePayout,
                timeFare = timePayout,
                specialFare = ruleFare,
                appliedBand = distanceRate,
                appliedSpecialRule = specialRule
            )
        }

        /**
         * Returns the first matching event in list order, which is not necessarily the earliest
         * timestamp. Both UI and user confirmation count. When no event matches it returns null,
         * which the export writes as an empty cell.
         */
        fun findConfirmedEventTime(
            journey: ServiceJourney,
            vararg stages: JourneyStage
        ): Long? {
            return journey.events
                .firstOrNull { value ->
                    value.stage in stages &&
                        value.evidence in setOf(EventSource.UI_CONFIRMED, EventSource.USER_CONFIRMED)
                }
                ?.timestampMillis
        }

        /**
         * Same first-in-list rule as above, limited to GPS_INFERRED events.
         */
        fun findGpsEventTime(
            journey: ServiceJourney,
            vararg stages: JourneyStage
        ): Long? {
            return journey.events
                .firstOrNull { value -> value.stage in stages && value.evidence == EventSource.GPS_INFERRED }
                ?.timestampMillis
        }

        /**
         * Takes the first event for the stages whatever its evidence, so a confirmed event and an
         * inferred one are treated alike.
         */
        fun findFirstEventTime(
            journey: ServiceJourney,
            vararg stages: JourneyStage
        ): Long? {
            return journey.events.firstOrNull { value -> value.stage in stages }?.timestampMillis
        }

        /**
         * A null state or any state other than these two gives false.
         */
        fun isLocating(state: PickupCheckState?): Boolean {
            return state == PickupCheckState.LOCATING_GPS || state == PickupCheckState.VALIDATING_ADDRESS
        }

        /**
         * A null state or any state outside these three gives false.
         */
        fun isResolved(state: PickupCheckState?): Boolean {
            return state == PickupCheckState.ALLOWED ||
                state == PickupCheckState.REJECTED ||
                state == PickupCheckState.UNRESOLVED
        }

        /**
         * Lowercases and decomposes the text, drops combining marks, turns each run of
         * non-alphanumeric characters into one space, and trims. Example: "  Av. José-María #12 "
         * becomes "av jose maria 12", and ñ becomes n.
         */
        fun normalizeForMatch(value: String): String {
            return value
                .trim()
                .lowercase(Locale.ROOT)
                .let { normalized -> Normalizer.normalize(normalized, Normalizer.Form.NFD) }
                .replace("\\p{M}+".toRegex(), "")
                .replace("[^a-z0-9]+".toRegex(), " ")
                .replace("\\s+".toRegex(), " ")
                .trim()
        }

        /**
         * Runs the same pipeline as normalizeForMatch and gives identical output for any input.
         */
        fun normalizeText(value: String): String {
            return value
                .trim()
                .lowercase(Locale.ROOT)
                .let { normalized -> Normalizer.normalize(normalized, Normalizer.Form.NFD) }
                .replace("\\p{M}+".toRegex(), "")
                .replace("[^a-z0-9]+".toRegex(), " ")
                .replace("\\s+".toRegex(), " ")
                .trim()
        }

        /**
         * Keeps accented vowels and ñ instead of stripping them. "San José" therefore gives "san
         * josé", while normalizeForMatch gives "san jose". Input in decomposed form loses the
         * separate mark as a space, so "Mari" plus a combining accent plus "a" gives "mari a", a
         * different key from the precomposed spelling.
         */
        fun normalizeAddressPart(value: String): String {
            return value
                .lowercase(Locale.ROOT)
                .replace(Regex("[^a-z0-9áéíóúñ]+"), " ")
                .trim()
        }

        /**
         * Keeps punctuation and only collapses whitespace, using the same pipeline as
         * classifyLabels.
         */
        fun normalizeSpacing(value: String): String {
            return value
                .trim()
                .lowercase(Locale.ROOT)
                .let { normalized -> Normalizer.normalize(normalized, Normalizer.Form.NFD) }
                .replace("\\p{M}+".toRegex(), "")
                .replace("\\s+".toRegex(), " ")
        }

        /**
         * Splits each value on "·", trims the pieces and drops blank ones. Repeats are removed
         * ignoring case, keeping the first spelling. Example: ("Efectivo · Cambio", "efectivo")
         * gives "Efectivo · Cambio". The 500-character cut can end in the middle of a piece.
         */
        fun joinDistinctTexts(vararg values: String): String {
            return values.asSequence()
                .flatMap { it.split("·") }
                .map { it.trim() }
                .filter { it.isNotBlank() }
                .distinctBy { it.lowercase(Locale.ROOT) }
                .joinToString(" · ")
                .take(500)
        }

        /**
         * The checks run in order of precedence: review first, then keeping the current label,
         * then inactive, then the inferred count. Example: requiresReview wins even when the
         * journey is inactive, and 3 inferred events give "📦 3 · ACTIVO".
         */
        fun statusLabel(
            requiresReview: Boolean,
            keepCurrentLabel: Boolean,
            isInactive: Boolean,
            inferredEvents: Int,
            currentLabel: String
        ): String {
            return when {
                requiresReview -> "REVISAR"
                keepCurrentLabel -> currentLabel
                isInactive -> "INACTIVO"
                inferredEvents > 0 -> "📦 $inferredEvents · ACTIVO"
                else -> "ACTIVO"
            }
        }

        fun safeDivide(
            numerator: Double?,
            denominator: Double?
        ): Double? {
            // Written as !(d > 0.0) so that a NaN denominator, along with zero and negatives, also
            // gives null. Example: 30.0 / 12.0 gives 2.5.
            return if (numerator == null || denominator == null || !(denominator > 0.0)) {
                null
            } else {
                numerator / denominator
            }
        }

        /**
         * Null becomes an empty string before it is handed to CsvCell.escape.
         */
        private fun formatCell(value: Any?): CharSequence {
            return CsvCell.escape(value?.toString().orEmpty())
        }

        /**
         * Because it is declared inside the companion, this extension is usable unqualified within
         * the class. Numbers use their default toString form, so a Double of 10 million prints as
         * "1.0E7".
         */
        fun Any?.orEmptyCell(): String {
            return this?.toString().orEmpty()
        }
    }
}
