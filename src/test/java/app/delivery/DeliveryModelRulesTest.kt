/*
 * Plain JUnit checks of model rules in app.delivery: order titles, confirmed pins, the reached
 * flags of each status, candidate ids and licence access. Each test builds values directly and
 * asserts one rule, with no Android runtime.
 */
package app.delivery

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DeliveryModelRulesTest {
    @Test
    fun numberedOrderTitlesBecomeSpreadsheetLetters() {
        // Numbers become spreadsheet column letters: 26 is Z, 27 would be AA, and 28 is AB. Outer
        // spaces are trimmed, 0 is left as it is, and other prefixes are not changed.
        assertEquals("Pedido Z", OrderLabels.normalizeTitle("Pedido 26"))
        assertEquals("Pedido AB", OrderLabels.normalizeTitle(" Pedido 28 "))
        assertEquals("Pedido 0", OrderLabels.normalizeTitle("Pedido 0"))
        assertEquals("Caja 3", OrderLabels.normalizeTitle("Caja 3"))
    }

    @Test
    fun detectedPointCountsOnlyAfterThePinIsConfirmed() {
        val point = GeoPoint(-6.77, -79.84)
        // A point whose source says it was detected automatically does not count until confirmPin
        // has set the label.
        val detected = DeliveryLocation("Av. Balta", "Detectado automáticamente en inDrive", point)
        assertNull(detected.confirmedPoint())
        assertEquals(point, detected.confirmPin("Av. Balta 123").confirmedPoint())
    }

    @Test
    fun deliveringHasReachedTheOriginButNotTheDestination() {
        // DELIVERING counts as having reached the origin, while only DELIVERED reaches the
        // destination.
        val delivering = AnchorDelivery(status = DeliveryStatus.DELIVERING)
        assertTrue(delivering.isOriginReached)
        assertFalse(delivering.isDestinationReached)
        assertTrue(AnchorDelivery(status = DeliveryStatus.DELIVERED).isDestinationReached)
        assertFalse(AnchorDelivery(status = DeliveryStatus.TO_PICKUP).isOriginReached)
    }

    @Test(expected = IllegalArgumentException::class)
    fun candidateWithBlankIdIsRejected() {
        // An id of a single space is refused when the candidate is constructed.
        RouteInsertionCandidate(" ", origin = DeliveryLocation(), destination = DeliveryLocation())
    }

    @Test
    fun onlyGrantingLicenceStatusesGiveAccess() {
        // The default state gives no access, GRACE does, and EXPIRED does not.
        assertFalse(LicenseState().hasActiveAccess)
        assertTrue(LicenseState(status = LicenseStatus.GRACE).hasActiveAccess)
        assertFalse(LicenseState(status = LicenseStatus.EXPIRED).hasActiveAccess)
    }
}
