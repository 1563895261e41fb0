/*
 * Holds the driver profile as state and cleans profile data. profileState mirrors
 * profileRepository.profileFlow. normalizeProfile returns a copy with trimmed text, default name
 * and currency, clamped numbers, and invalid rules or zones dropped. saveProfile runs
 * SaveJourneyLambda in viewModelScope with this view model and the given profile, and
 * applyWorkMode runs ReloadJourneyLambda for a WorkMode. ZoneFormState holds a zone being drawn: a
 * name, a type defaulting to BLOCKED, and a list of points.
 */
package app.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.automation.DriverProfileRepository
import app.delivery.DistanceRateBand
import app.delivery.DriverProfile
import app.delivery.GeoZone
import app.delivery.SpecialServiceRule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProfileViewModel(

    internal val profileRepository: DriverProfileRepository,

) : ViewModel() {

    /**
     * Until profileFlow emits, collectors see a default DriverProfile(); collection stops 5
     * seconds after the last subscriber is gone.
     */
    val profileState = profileRepository.profileFlow.stateIn(

        scope              = viewModelScope,
        started            = SharingStarted.WhileSubscribed(5_000),
        initialValue       = DriverProfile(),
    )

    private val zoneForm = MutableStateFlow(ZoneFormState())

    private val pendingSelection = MutableStateFlow<Any?>(null)

    private val cachedServiceNames = MutableStateFlow<List<String>>(emptyList())

    private val pendingResult = MutableStateFlow<Any?>(null)

    /**
     * Trims each entry, drops empty ones and removes repeats while keeping first-seen order, so ["
     * a", "a ", "", "b"] becomes ["a", "b"].
     */
    private fun cleanList(values: List<String>): List<String> {

        return values
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
    }

    /**
     * Returns a sanitized copy of the profile; fields not named in the copy below carry over
     * unchanged.
     */
    internal fun normalizeProfile(profile: DriverProfile): DriverProfile {

        // A name made only of spaces becomes "Mi perfil".
        val safeName = profile.name.trim()
            .ifBlank { "Mi perfil" }

        // A blank currency falls back to "S/"; after trimming, any value is then cut to 8
        // characters.
        val safeCurrency = profile.currency.trim()
            .ifBlank { "S/" }
            .take(8)

        // Keeps bands with a non-negative start and a positive rate, keeps only the first band for
        // each fromKm, then orders them by fromKm. For example, starts 5, 0, 5 and -1 give bands
        // at 0 and 5, the 5 being the first one listed.
        val safeDistanceRateBands = profile.distanceRateBands
            .filter { band -> band.fromKm >= 0.0 && band.ratePerKm > 0.0 }
            .distinctBy(DistanceRateBand::fromKm)
            .sortedBy(DistanceRateBand::fromKm)

        // Negative minimums, maximums and counts become 0, and the passenger rating is held
        // between 0 and 5. History retention is held between 15 and 1440 minutes, so 5 becomes 15.
        // A manual fare increment of 0 or less becomes 0.10.
        return profile.copy(

            name                          = safeName,
            currency                      = safeCurrency,

            minimumGrossPerTotalKm        = profile
                .minimumGrossPerTotalKm
                .coerceAtLeast(0.0),

            distanceRateBands             = safeDistanceRateBands,

            minimumGrossPerHour           = profile
                .minimumGrossPerHour
                .coerceAtLeast(0.0),

            minimumFare                   = profile
                .minimumFare
                .coerceAtLeast(0.0),

            minimumPassengerRating        = profile
                .minimumPassengerRating
                .coerceIn(0.0, 5.0),

            minimumCompletedRides         = profile
                .minimumCompletedRides
                .coerceAtLeast(0),

            maximumPickupKm               = profile
                .maximumPickupKm
                .coerceAtLeast(0.0),

            maximumPickupMinutes          = profile
                .maximumPickupMinutes
                .coerceAtLeast(0),

            minimumTripKm                 = profile
                .minimumTripKm
                .coerceAtLeast(0.0),

            maximumTripKm                 = profile
                .maximumTripKm
                .coerceAtLeast(0.0),

            nearbyDetourToleranceKm       = profile
                .nearbyDetourToleranceKm
                .coerceAtLeast(0.0),

            maximumActiveRouteBacktrackKm =
                profile.maximumActiveRouteBacktrackKm
                    .coerceAtLeast(0.0),

            excludedZoneKeywords = cleanList(

                profile.excludedZoneKeywords
            ),

            blockedKeywords = cleanList(

                profile.blockedKeywords
            ),

            passengerTransportKeywords = cleanList(

                profile.passengerTransportKeywords
            ),

            specialServiceRules = profile
                .specialServiceRules
                .mapNotNull { rule ->

                    val name = rule.name.trim()

                    val keywords = cleanList(
                        rule.keywords
                    )

                    val minimumFare =
                        rule.minimumFare.coerceAtLeast(0.0)

                    val minimumPerKm =
                        rule.minimumPerKm
                            .coerceAtLeast(0.0)

                    val minimumPerHour =
                        rule.minimumPerHour
                            .coerceAtLeast(0.0)

                    // A rule is dropped if its trimmed name is empty or if cleanList leaves no
                    // keywords. Otherwise it is rebuilt from the cleaned values, with allowStops
                    // and requireConfirmation copied as they are.
                    if (
                        name.isEmpty() ||
                        keywords.isEmpty()
                    ) {
                        return@mapNotNull null
                    }

                    SpecialServiceRule(

                        name                 = name,
                        keywords             = keywords,
                        minimumFare          = minimumFare,
                        minimumPerKm         = minimumPerKm,
                        minimumPerHour       = minimumPerHour,

                        allowStops           =
                            rule.allowStops,

                        requireConfirmation  =
                            rule.requireConfirmation,
                    )
                },

            geoZones = profile
                .geoZones
                .mapNotNull { zone ->

                    val name =
                        zone.name.trim()

                    // A zone needs a non-blank name and at least three points, the fewest that
                    // enclose an area; its type and points are kept unchanged.
                    if (
                        name.isEmpty() ||
                        zone.points.size < 3
                    ) {
                        return@mapNotNull null
                    }

                    GeoZone(
                        name   = name,
                        type   = zone.type,
                        points = zone.points,
                    )
                },

            historyRetentionMinutes = profile
                .historyRetentionMinutes
                .coerceIn(15, 1_440),

            manualFareIncrement = profile
                .manualFareIncrement
                .takeIf { it > 0.0 }
                ?: 0.10,

            maximumOffersPerMinute = profile
                .maximumOffersPerMinute
                .coerceAtLeast(0),

            minimumSecondsBetweenOffers = profile
                .minimumSecondsBetweenOffers
                .coerceAtLeast(0),

            pauseAfterConsecutiveErrors = profile
                .pauseAfterConsecutiveErrors
                .coerceAtLeast(0),
        )
    }

    /** The editor's save: the profile, normalized, is stored; onResult gets the outcome (SaveJourneyLambda). */
    fun saveProfile(profile: DriverProfile, onResult: (Result<Unit>) -> Unit) {
        // The launch is tied to viewModelScope, so a save still running when the view model is
        // cleared is cancelled.
        viewModelScope.launch { SaveJourneyLambda(onResult, this@ProfileViewModel, profile).invoke() }
    }

    /** ModeSyncCoroutine: the active work mode becomes mode (ReloadJourneyLambda, as the mode chips do). */
    suspend fun applyWorkMode(mode: app.delivery.WorkMode) = ReloadJourneyLambda(this, mode)()
}

/** The zone being drawn in the geofence editor. */
data class ZoneFormState(
    val name: String = "",
    val type: app.delivery.ZoneType = app.delivery.ZoneType.BLOCKED,
    val points: List<app.delivery.GeoPoint> = emptyList(),
)
