@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow.sharing

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences
import app.automation.DecisionRecordRepository
import app.automation.DriverProfileRepository
import app.automation.ExternalDeliveryReportRepository
import app.automation.GoogleApiKeyRepository
import app.automation.JourneyRepository
import app.automation.MonthlyUsageRepository
import app.automation.OrderKeys
import app.automation.RouteAuditStore
import app.automation.RoutePlanStore
import app.automation.SettingsKeys
import app.compose.core.QuoteJsonParser
import app.compose.core.RideStateFactory
import app.delivery.AnchorDelivery
import app.delivery.AutomationMode
import app.delivery.CleanupMode
import app.delivery.DeliveryStatus
import app.delivery.DistanceRateBand
import app.delivery.DriverProfile
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.GooglePlacesSettings
import app.delivery.NavigationAssistantMode
import app.delivery.OfferStrategy
import app.delivery.PaymentCollectionPoint
import app.delivery.PaymentPayer
import app.delivery.PaymentStatus
import app.delivery.RoutingMode
import app.delivery.SpecialServiceRule
import app.delivery.WorkMode
import app.delivery.ZoneType
import diagnostics.TechnicalEventEntity
import app.diagnostics.TechnicalEventStore
import app.settings.AnalyticsLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

/**
 * Flow collector whose behaviour is selected by [kind]; [data1] holds the source or predicate
 * the branch works with and [data0] the downstream collector or the target it writes to.
 */
class FlowSource : FlowCollector<Any?> {

    val kind: Int
    val data1: Any?
    val data0: Any?

    constructor(kind: Int, data1: Any?, data0: Any?) {
        this.kind = kind
        this.data1 = data1
        this.data0 = data0
    }

    /**
     * The argument order differs from the primary constructor, and the downstream collector
     * becomes data0.
     */
    constructor(downstream: FlowCollector<*>, data1: Any?, kind: Int) {
        this.kind = kind
        this.data0 = downstream
        this.data1 = data1
    }

    /**
     * This constructor always selects the first-match branch, kind 1.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) {
        this.kind = 1
        this.data1 = predicate
        this.data0 = result
    }

    // Rebuilds the driver profile of the active work mode from the stored preferences
    private suspend fun emitProfile(value: Any?) {
        val prefs = value as Preferences
        val workModeName = prefs.get(SettingsKeys.ACTIVE_WORK_MODE)
        val workMode = workModeName?.let {
            // An unknown stored mode name is treated the same as a missing one.
            WorkMode.values().find { mode -> mode.name == it } ?: WorkMode.DELIVERY_MOTORCYCLE
        } ?: WorkMode.DELIVERY_MOTORCYCLE
        val repository = data1 as DriverProfileRepository
        // Every fallback below comes from the defaults of the resolved work mode, so an unknown
        // mode name yields motorcycle defaults throughout.
        val default = RideStateFactory.createRide(workMode)
        val oldPickupKm = prefs.get(DriverProfileRepository.doubleKey(workMode, "maximum_pickup"))
        val detourTolerance = prefs.get(
            DriverProfileRepository.doubleKey(
                workMode,
                "nearby_detour_tolerance_km"
            )
        )
        // These absence flags are read before any value is resolved because the migration rules
        // for maximumPickup and nearbyDetourTolerance below depend on them.
        val detourMissing = detourTolerance == null
        val backtrackMissing = prefs.get(
            DriverProfileRepository.doubleKey(
                workMode,
                "maximum_active_route_backtrack_km"
            )
        ) == null
        val name = prefs.get(DriverProfileRepository.stringKey(workMode, "name")) ?: default.name
        // The currency set for this mode wins over the regional currency, which wins over the mode
        // default.
        val currency = prefs.get(DriverProfileRepository.stringKey(workMode, "currency"))
            ?: prefs.get(SettingsKeys.REGIONAL_CURRENCY) ?: default.currency
        val automationModeName =
            prefs.get(DriverProfileRepository.stringKey(workMode, "automation_mode"))
        val automationMode = automationModeName?.let {
            AutomationMode.values().find { mode -> mode.name == it } ?: default.automationMode
        } ?: default.automationMode
        val automationConsent =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "automation_consent")) ?: default.automationConsent
        val cleanupModeName =
            prefs.get(DriverProfileRepository.stringKey(workMode, "cleanup_mode"))
        val cleanupMode = cleanupModeName?.let {
            CleanupMode.values().find { mode -> mode.name == it } ?: default.cleanupMode
        } ?: default.cleanupMode
        val minimumOrderPayment = prefs.get(
            DriverProfileRepository.doubleKey(
                workMode,
                "minimum_gross_per_total_km"
            )
        ) ?: default.minimumGrossPerTotalKm
        val rateBandsJson =
            prefs.get(DriverProfileRepository.stringKey(workMode, "distance_rate_bands"))
        // Any exception while parsing discards every band, not just the bad entry. Valid bands are
        // ordered by start distance: [{"fromKm":5,"ratePerKm":2},{"fromKm":0,"ratePerKm":3}]
        // becomes bands starting at 0 then at 5.
        val rateBands = try {
            val array = JSONArray(rateBandsJson ?: "[]")
            (0 until array.length()).mapNotNull { index ->
                val element = array.optJSONObject(index)
                if (element == null) {
                    null
                } else {
                    val fromKm = element.optDouble("fromKm")
                    val price = element.optDouble("ratePerKm")
                    // missing values come back as NaN and are dropped as well
                    if (!(fromKm >= 0.0) || !(price > 0.0)) {
                        null
                    } else {
                        DistanceRateBand(fromKm, price)
                    }
                }
            }.sortedBy { it.fromKm }
        } catch (error: Throwable) {
            emptyList()
        }
        val minimumPayment = prefs.get(DriverProfileRepository.doubleKey(workMode, "minimum_gross_per_hour"))
            ?: default.minimumGrossPerHour
        val minimumFare = prefs.get(DriverProfileRepository.doubleKey(workMode, "minimum_fare"))
            ?: default.minimumFare
        val minimumRating =
            prefs.get(DriverProfileRepository.doubleKey(workMode, "minimum_rating"))
                ?: default.minimumPassengerRating
        val minimumCompleted =
            prefs.get(DriverProfileRepository.intKey(workMode, "minimum_completed_rides"))
                ?: default.minimumCompletedRides
        // stored values equal to the old defaults are replaced by the current default
        val maximumPickup = when {
            detourMissing && oldPickupKm == 4.0 -> default.maximumPickupKm
            backtrackMissing && oldPickupKm == 1.5 -> default.maximumPickupKm
            oldPickupKm != null -> oldPickupKm
            else -> default.maximumPickupKm
        }
        val maximumPickupMinutes = prefs.get(
            DriverProfileRepository.intKey(
                workMode,
                "maximum_pickup_minutes"
            )
        ) ?: default.maximumPickupMinutes
        val minimumTrip = prefs.get(DriverProfileRepository.doubleKey(workMode, "minimum_trip"))
            ?: default.minimumTripKm
        val maximumTrip = prefs.get(DriverProfileRepository.doubleKey(workMode, "maximum_trip"))
            ?: default.maximumTripKm
        // A stored 1.5 is replaced by the default only while the backtrack key is absent. Once
        // that key has been written, 1.5 is kept as a real choice.
        val nearbyDetourTolerance = when {
            backtrackMissing && detourTolerance == 1.5 -> default.nearbyDetourToleranceKm
            detourTolerance != null -> detourTolerance
            else -> default.nearbyDetourToleranceKm
        }

        val maximumActiveDeliveryDelayMinutes =
            prefs.get(
                DriverProfileRepository.intKey(
                    workMode,
                    "maximum_active_delivery_delay_minutes"
                )
            ) ?: default.maximumActiveDeliveryDelayMinutes
        val maximumActiveRouteBacktrackKm =
            prefs.get(
                DriverProfileRepository.doubleKey(
                    workMode,
                    "maximum_active_route_backtrack_km"
                )
            ) ?: default.maximumActiveRouteBacktrackKm
        // Comma lists are trimmed and empty items removed, so "a, ,b" becomes ["a", "b"]. A
        // missing key gives an empty list.
        val excludedZones =
            prefs.get(DriverProfileRepository.stringKey(workMode, "excluded_zones"))
                ?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
        val blockedKeywords =
            prefs.get(DriverProfileRepository.stringKey(workMode, "blocked_keywords"))
                ?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
        val allowPassengerTransportServices = prefs.get(
            DriverProfileRepository.booleanKey(
                workMode,
                "allow_passenger_transport_services"
            )
        ) ?: default.allowPassengerTransportServices
        // If keywordsOrNull returns null, the mode default keywords are used instead of an empty
        // list.
        val passengerTransportKeywords = prefs.get(
            DriverProfileRepository.stringKey(
                workMode,
                "passenger_transport_keywords"
            )
        )?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }
            ?.let { DriverProfileRepository.keywordsOrNull(it) }
            ?: default.passengerTransportKeywords
        val specialServiceRulesJson = prefs.get(
            DriverProfileRepository.stringKey(
                workMode,
                "special_service_rules"
            )
        )
        val specialServiceRules = try {
            val array = JSONArray(specialServiceRulesJson ?: "[]")
            (0 until array.length()).mapNotNull { index ->
                array.optJSONObject(index)?.let { element ->
                    val keywords = element.optJSONArray("keywords") ?: JSONArray()
                    val ruleName = element.optString("name").trim()
                    val ruleKeywords = (0 until keywords.length()).mapNotNull { itemIndex ->
                        keywords.optString(itemIndex).trim().takeIf(String::isNotEmpty)
                    }
                    // The rule is built before it is checked. Missing amounts count as 0.0, a
                    // missing allowStops as false, and a missing requireConfirmation as true.
                    val rule = SpecialServiceRule(
                        ruleName,
                        ruleKeywords,
                        element.optDouble("minimumFare", 0.0),
                        element.optDouble("minimumPerKm", 0.0),
                        element.optDouble("minimumPerHour", 0.0),
                        element.optBoolean("allowStops", false),
                        element.optBoolean("requireConfirmation", true)
                    )
                    // A rule with a blank name, or with no keyword left after trimming and
                    // dropping empty ones, is discarded.
                    if (ruleName.isBlank() || ruleKeywords.isEmpty()) null else rule
                }
            }
        } catch (error: Throwable) {
            emptyList()
        }
        val geoZonesJson =
            prefs.get(DriverProfileRepository.stringKey(workMode, "geo_zones")) ?: ""
        // Zones are stored encrypted. A null result from decrypt falls back to an empty array,
        // which gives no zones.
        val geoZonesPlain = repository.secureStore.decrypt(geoZonesJson) ?: "[]"
        val geoZones = try {
            val array = JSONArray(geoZonesPlain)
            (0 until array.length()).mapNotNull { index ->
                array.optJSONObject(index)?.let { element ->
                    val pointsArray = element.optJSONArray("points") ?: JSONArray()
                    val zoneName = element.optString("name").trim()
                    // An unknown or missing zone type is treated as BLOCKED.
                    val zoneType = ZoneType.values().find { type ->
                        type.name == element.optString("type")
                    } ?: ZoneType.BLOCKED
                    val points = (0 until pointsArray.length()).mapNotNull { pointIndex ->
                        pointsArray.optJSONObject(pointIndex)
                            ?.let { point -> GeoPoint(point.optDouble("lat"), point.optDouble("lng")) }
                    }
                    // A zone needs a non-empty name and at least three points to form an area.
                    // Points with a missing lat or lng still count toward the three, as NaN
                    // coordinates.
                    if (zoneName.isEmpty() || points.size < 3) null else GeoZone(zoneName, zoneType, points)
                }
            }
        } catch (error: Throwable) {
            emptyList()
        }
        val fixedDestinationZoneEnabled = prefs.get(
            DriverProfileRepository.booleanKey(
                workMode,
                "fixed_destination_zone_enabled"
            )
        ) ?: default.fixedDestinationZoneEnabled
        val acceptMultiStopServices =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "accept_multi_stop"))
                ?: default.acceptMultiStopServices
        val soundEnabled = prefs.get(DriverProfileRepository.booleanKey(workMode, "sound_enabled"))
            ?: default.soundEnabled
        val vibrationEnabled =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "vibration_enabled"))
                ?: default.vibrationEnabled
        val speakIgnoringOffer =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "speak_ignoring_offer"))
                ?: default.speakIgnoringOffer
        val speakHidingService =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "speak_hiding_service"))
                ?: default.speakHidingService
        val speakOfferingService =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "speak_offering_service"))
                ?: default.speakOfferingService
        val speakAcceptedService =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "speak_accepted_service"))
                ?: default.speakAcceptedService
        val speakCancelledService =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "speak_cancelled_service"))
                ?: default.speakCancelledService
        val speakMultiOrderSaved =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "speak_multi_order_saved"))
                ?: default.speakMultiOrderSaved
        val speakJourneyCompleted =
            prefs.get(DriverProfileRepository.booleanKey(workMode, "speak_journey_completed"))
                ?: default.speakJourneyCompleted
        val historyEnabled = prefs.get(DriverProfileRepository.booleanKey(workMode, "history_enabled"))
            ?: default.historyEnabled
        val historyRetentionMinutes = prefs.get(
            DriverProfileRepository.intKey(
                workMode,
                "history_retention_minutes"
            )
        ) ?: default.historyRetentionMinutes
        val journeyRetentionDays =
            prefs.get(DriverProfileRepository.intKey(workMode, "journey_retention_days"))
                ?: default.journeyRetentionDays
        val offerStrategyName =
            prefs.get(DriverProfileRepository.stringKey(workMode, "offer_strategy"))
        val offerStrategy = offerStrategyName?.let {
            OfferStrategy.values().find { strategy -> strategy.name == it } ?: default.offerStrategy
        } ?: default.offerStrategy
        val routingModeName =
            prefs.get(DriverProfileRepository.stringKey(workMode, "routing_mode"))
        val routingMode = routingModeName?.let {
            RoutingMode.values().find { mode -> mode.name == it } ?: default.routingMode
        } ?: default.routingMode
        val navigationAssistantModeName = prefs.get(
            DriverProfileRepository.stringKey(
                workMode,
                "navigation_assistant_mode"
            )
        )
        val navigationAssistantMode = navigationAssistantModeName?.let {
            NavigationAssistantMode.values().find { mode -> mode.name == it }
                ?: default.navigationAssistantMode
        } ?: default.navigationAssistantMode
        val manualFareIncrement = prefs.get(
            DriverProfileRepository.doubleKey(
                workMode,
                "manual_fare_increment"
            )
        ) ?: default.manualFareIncrement
        val maximumOffersPerMinute = prefs.get(
            DriverProfileRepository.intKey(
                workMode,
                "maximum_offers_per_minute"
            )
        ) ?: default.maximumOffersPerMinute
        val minimumSecondsBetweenOffers = prefs.get(
            DriverProfileRepository.intKey(
                workMode,
                "minimum_seconds_between_offers"
            )
        ) ?: default.minimumSecondsBetweenOffers
        val pauseAfterConsecutiveErrors = prefs.get(
            DriverProfileRepository.intKey(
                workMode,
                "pause_after_consecutive_errors"
            )
        ) ?: default.pauseAfterConsecutiveErrors
        val profile = DriverProfile(
            workMode, name, currency, automationMode, automationConsent, cleanupMode,
            minimumOrderPayment, rateBands, minimumPayment, minimumFare, minimumRating,
            minimumCompleted, maximumPickup, maximumPickupMinutes, minimumTrip, maximumTrip,
            nearbyDetourTolerance, maximumActiveDeliveryDelayMinutes, maximumActiveRouteBacktrackKm,
            excludedZones, blockedKeywords, allowPassengerTransportServices, passengerTransportKeywords,
            specialServiceRules, geoZones, fixedDestinationZoneEnabled, acceptMultiStopServices,
            soundEnabled, vibrationEnabled, speakIgnoringOffer, speakHidingService,
            speakOfferingService, speakAcceptedService, speakCancelledService, speakMultiOrderSaved,
            speakJourneyCompleted, historyEnabled, historyRetentionMinutes, journeyRetentionDays,
            offerStrategy, routingMode, navigationAssistantMode, manualFareIncrement,
            maximumOffersPerMinute, minimumSecondsBetweenOffers, pauseAfterConsecutiveErrors
        )
        (data0 as FlowCollector<Any?>).emit(profile)
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // forwards values while the predicate holds, then aborts the flow
                if ((data1 as suspend (Any?) -> Boolean)(value)) {
                    (data0 as FlowCollector<Any?>).emit(value)
                } else {
                    // The exception carries this collector as its owner, so the operator that
                    // catches it can tell its own abort apart from another collector's.
                    throw AbortFlowException(this)
                }
            }
            1 -> {
                // stores the first value matching the predicate and aborts the flow
                if ((data1 as suspend (Any?) -> Boolean)(value)) {
                    (data0 as Ref.ObjectRef<Any?>).element = value
                    // If no value matches, the flow completes normally and the element of the ref
                    // is left as it was.
                    throw AbortFlowException(this)
                }
            }
            2 -> {
                // animates only when the specified position changes on this axis, else snaps to it
                val target = (value as j0.c_2).a
                // data1 must be the same v.d_2 on every call, because the comparison reads the
                // value it currently holds.
                val animatable = data1 as v.d_2
                if (z3.q_2.c((animatable.d() as j0.c_2).a) && z3.q_2.c(target) &&
                    j0.c_2.e((animatable.d() as j0.c_2).a) != j0.c_2.e(target)
                ) {
                    (data0 as CoroutineScope).launch(
                        block = K.T_2(animatable, target, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    animatable.e(j0.c_2(target))
                }
            }
            3 -> {
                val interaction = value as z.i
                val node = data1 as N.a_2
                if (interaction is z.l_2) {
                    // The container is created on the first z.l_2 interaction and cached in
                    // node.q, so later interactions reuse it.
                    var container = node.q
                    if (container == null) {
                        container = N.A_2.a(node.p)
                        node.q = container
                    }
                    val rippleView = container.a(node)
                    rippleView.b(
                        interaction, node.l, node.t, node.u,
                        (node.n.value as k0.u_2).a, (node.o.value as N.h_2).d, node.v
                    )
                    // The view is kept in node.r so that a later z.m_2 or z.k_2 can call d() on
                    // it. With no view stored, those interactions do nothing.
                    node.r.value = rippleView
                } else if (interaction is z.m_2) {
                    (node.r.value as N.t_2?)?.d()
                } else if (interaction is z.k_2) {
                    (node.r.value as N.t_2?)?.d()
                } else {
                    // Every other interaction type is handed to node.k together with the
                    // collecting scope.
                    node.k.b(interaction, data0 as CoroutineScope)
                }
            }
            4 -> {
                val interaction = value as z.i
                val node = data1 as N.w_2
                if (interaction is z.n_2) {
                    // The flag node.E decides whether a z.n_2 is handled by the node itself or
                    // forwarded to node.F.
                    if (node.E) {
                        node.H0(interaction)
                    } else {
                        node.F.a(interaction)
                    }
                } else {
                    // The B.w_2 instance is created once, on the first interaction that is not a
                    // z.n_2, and then reused. C0.g_2.j(node) runs only on that first creation.
                    var stateLayer = node.B
                    if (stateLayer == null) {
                        stateLayer = B.w_2(node.A, node.x)
                        C0.g_2.j(node)
                        node.B = stateLayer
                    }
                    stateLayer.b(interaction, data0 as CoroutineScope)
                }
            }
            // The list is emitted even when every entry is skipped, so collectors can receive an
            // empty list.
            5 -> {
                // entries that fail to decrypt or parse are skipped
                val value = value as List<TechnicalEventEntity>
                (data0 as FlowCollector<Any?>).emit(
                    value.mapNotNull { item ->
                        runCatching {
                            (data1 as TechnicalEventStore).secureStore.decrypt(item.encryptedPayload)
                                ?.let(QuoteJsonParser::parse)
                        }.getOrNull()
                    },
                )
            }
            6 -> {
                // A missing or blank encrypted anchor emits AnalyticsLogger.defaultRide for these
                // preferences instead.
                val value = value as Preferences
                (data0 as FlowCollector<Any?>).emit(
                    value.get(OrderKeys.ANCHOR_ENCRYPTED)
                        ?.takeUnless(String::isBlank)
                        ?.let { encrypted ->
                            (data1 as AnalyticsLogger).secureStore.decrypt(encrypted)
                                ?.let { plain ->
                                    try {
                                        // When a stored anchor cannot be decrypted or parsed, an
                                        // empty AnchorDelivery() is emitted rather than the
                                        // default ride.
                                        JSONObject(plain).run {
                                            // A payment or paymentConfirmedAt that is absent or
                                            // JSON null becomes null. Unknown enum names fall back
                                            // to UNKNOWN, or to PLANNING for the status.
                                            AnchorDelivery(
                                                AnalyticsLogger.parsePlace(optJSONObject("origin")),
                                                AnalyticsLogger.parsePlace(optJSONObject("destination")),
                                                if (has("payment") && !isNull("payment")) optDouble("payment") else null,
                                                PaymentStatus.values().find { it.name == optString("paymentStatus") } ?: PaymentStatus.UNKNOWN,
                                                PaymentPayer.values().find { it.name == optString("paymentPayer") } ?: PaymentPayer.UNKNOWN,
                                                PaymentCollectionPoint.values().find { it.name == optString("paymentCollectionPoint") } ?: PaymentCollectionPoint.UNKNOWN,
                                                if (has("paymentConfirmedAt") && !isNull("paymentConfirmedAt")) optLong("paymentConfirmedAt") else null,
                                                optString("promisedTime"),
                                                optString("notes"),
                                                DeliveryStatus.values().find { it.name == optString("status") } ?: DeliveryStatus.PLANNING,
                                            )
                                        }
                                    } catch (error: Throwable) {
                                        AnchorDelivery()
                                    }
                                } ?: AnchorDelivery()
                        } ?: AnalyticsLogger.defaultRide(value),
                )
            }
            7 -> {
                val value = value as Preferences
                // A missing key is passed on as an empty string. The sort is stable, so records
                // with equal createdAtMillis keep their stored order.
                val name = value.get(DecisionRecordRepository.recordsKey).orEmpty()
                (data0 as FlowCollector<Any?>).emit(
                    (data1 as DecisionRecordRepository).readRecords(name).sortedBy { it.createdAtMillis },
                )
            }
            8 -> {
                val value = value as Preferences
                (data0 as FlowCollector<Any?>).emit((data1 as RoutePlanStore).buildRoutePlan(value))
            }
            // The profile is rebuilt from the full preferences on every change and emitted to
            // data0.
            9 -> emitProfile(value)
            10 -> {
                val value = value as Preferences
                // A missing key is passed on as an empty string. Reports are emitted oldest first,
                // and ties keep their stored order.
                val name = value.get(ExternalDeliveryReportRepository.reportsKey).orEmpty()
                (data0 as FlowCollector<Any?>).emit(
                    (data1 as ExternalDeliveryReportRepository).readReports(name)
                        .sortedBy { it.createdAtMillis },
                )
            }
            11 -> {
                val value = value as Preferences
                // Unlike the other record branches, a missing key reaches parseMonthlyUsage as
                // null rather than as an empty string.
                val name = value.get(MonthlyUsageRepository.monthlyUsageKey)
                (data0 as FlowCollector<Any?>).emit(
                    (data1 as MonthlyUsageRepository).parseMonthlyUsage(name).sortedBy { it.month },
                )
            }
            12 -> {
                // every flag requires a non-blank decrypted key
                val value = value as Preferences
                val source = data1 as GoogleApiKeyRepository
                // A missing key decrypts from an empty input, and a null result becomes an empty
                // secret.
                val secret = source.secureStore.decrypt(value.get(GoogleApiKeyRepository.ENCRYPTED_API_KEY).orEmpty()).orEmpty()
                // Missing flags count as false.
                val enabled = value.get(GoogleApiKeyRepository.ENABLED) ?: false
                val validated = value.get(GoogleApiKeyRepository.GEOCODING_API_VALIDATED) ?: false
                val automation = value.get(GoogleApiKeyRepository.APPROXIMATE_MULTI_ORDER_AUTO_OFFER) ?: false
                val setup = GooglePlacesSettings(
                    enabled && !secret.isBlank(),
                    secret,
                    validated && !secret.isBlank(),
                    automation && !secret.isBlank()
                )
                (data0 as FlowCollector<Any?>).emit(setup)
            }
            13 -> {
                val value = value as Preferences
                // A missing key is passed on as an empty string. Records are ordered by capture
                // time, oldest first.
                val name = value.get(RouteAuditStore.recordsKey).orEmpty()
                (data0 as FlowCollector<Any?>).emit(
                    (data1 as RouteAuditStore).parseRecords(name).sortedBy { it.capturedAtMillis },
                )
            }
            14 -> {
                val value = value as Preferences
                // A missing key is passed on as an empty string. Journeys are ordered by start
                // time, oldest first.
                val name = value.get(JourneyRepository.JOURNEYS_JSON_KEY).orEmpty()
                (data0 as FlowCollector<Any?>).emit(
                    (data1 as JourneyRepository).parseJourneys(name).sortedBy { it.startedAtMillis },
                )
            }
            // A watched name matches when it contains a changed string as a substring. The result
            // keeps the order of data1 and holds each name once. For watched ["orders",
            // "journeys"] and changed {"journey"}, the emitted set is {"journeys"}. An empty
            // string among the changed values matches every watched name.
            15 -> {
                // emits the watched names matching any changed entry, only when there is a match
                val value = value as Set<String>
                val text = value
                (data1 as Array<String>)
                    .filterTo(linkedSetOf()) { keyword -> text.any { word -> keyword.contains(word) } }
                    .takeIf { it.isNotEmpty() }
                    ?.let { (data0 as FlowCollector<Any?>).emit(it) }
            }
            else -> {
                // tracks the active interactions and publishes whether any is active
                val interaction = value as z.i
                val values = data1 as ArrayList<Any?>
                // A z.e_2 removes the z.d_2 it holds in a. The flag is recomputed after every
                // value, so it drops to false only when the last entry is removed.
                if (interaction is z.d_2) {
                    values.add(interaction)
                } else if (interaction is z.e_2) {
                    values.remove(interaction.a)
                }
                (data0 as MutableState<Boolean>).value = values.isNotEmpty()
            }
        }
    }
}
