/*
 * Validates geocoded points against expected distances for two legs, origin to pickup and pickup
 * to destination. Each flagged leg's distance from haversineDistance is tested against its
 * expected kilometres with a fixed tolerance, and the per-leg results fold into one
 * VerificationResult; unflagged legs get null results and are left out of the verdict.
 */
package app.accessibility.zoom

import app.delivery.GeoPoint

internal class RouteMatcher {
    internal fun evaluateMatch(
        origin: GeoPoint?,
        pickup: GeoPoint?,
        destination: GeoPoint?,
        expectedPickupKm: Double?,
        expectedDestinationKm: Double?,
        hasPickupGeography: Boolean,
        hasDestinationGeography: Boolean
    ): GeocodedDistanceValidation {
        // With neither leg flagged, nothing is measured and NOT_REQUIRED comes back with every
        // other field null.
        if (!hasPickupGeography && !hasDestinationGeography) {
            return GeocodedDistanceValidation(
                status = VerificationResult.NOT_REQUIRED,
                pickupStraightKm = null,
                tripStraightKm = null,
                pickupMatches = null,
                tripMatches = null
            )
        }
        // A leg missing either endpoint keeps a null distance, which the range check turns into
        // null, counting as insufficient rather than mismatch.
        val pickupStraightLineKm = origin
            ?.let { driverOrigin -> pickup?.let { pickupPoint -> driverOrigin.haversineDistance(pickupPoint) } }
        val destinationStraightLineKm = pickup
            ?.let { pickupPoint -> destination?.let { destinationPoint -> pickupPoint.haversineDistance(destinationPoint) } }
        val pickupStraightLinePassed = if (hasPickupGeography) {
            pickupStraightLineKm.matchesExpectedRange(expectedPickupKm, 0.35)
        } else {
            null
        }
        val destinationStraightLinePassed = if (hasDestinationGeography) {
            destinationStraightLineKm.matchesExpectedRange(expectedDestinationKm, 0.5)
        } else {
            null
        }
        val checks = buildList {
            if (hasPickupGeography) {
                add(pickupStraightLinePassed)
            }
            if (hasDestinationGeography) {
                add(destinationStraightLinePassed)
            }
        }
        // A failure outranks a gap: one false leg gives MISMATCH even if the other is null, and
        // MATCH needs every checked leg true.
        val result = when {
            checks.any { validationPassed -> validationPassed == false } -> VerificationResult.MISMATCH
            checks.any { validationPassed -> validationPassed == null } -> VerificationResult.INSUFFICIENT
            else -> VerificationResult.MATCH
        }
        return GeocodedDistanceValidation(
            result,
            pickupStraightLineKm,
            destinationStraightLineKm,
            pickupStraightLinePassed,
            destinationStraightLinePassed
        )
    }

    internal companion object {
        /**
         * Accepts a measured distance between half and 115% of the expected one, widened by [toleranceKm].
         * Returns null when either distance is missing or unusable.
         */
        internal fun Double?.matchesExpectedRange(expected: Double?, toleranceKm: Double): Boolean? {
            if (this == null || expected == null) return null
            if (!isFinite()) return null
            if (!expected.isFinite() || expected <= 0.0) return null
            // Example with expected 4 km and tolerance 0.35: the range is 1.65 to 4.95 km, so 2.0
            // passes and 5.0 fails; the floor at zero matters for small expectations.
            val minimumKm = (expected * 0.5 - toleranceKm).coerceAtLeast(0.0)
            val maximumKm = expected * 1.15 + toleranceKm
            return this >= minimumKm && this <= maximumKm
        }
    }
}
