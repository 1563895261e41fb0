/*
 * Persists a route audit record. If saving does not report success, it clears the pending audit
 * marker for the key, then logs the failure and files an issue report with a 20-second cooldown.
 */
package app.ride.journey

import android.util.Log
import app.delivery.RouteAuditRecord
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.capture.RideAccessibilityService
import java.util.concurrent.CancellationException

internal suspend inline fun routeAuditSaveJob(
    application: RutaRentableApplication,
    record: RouteAuditRecord,
    service: RideAccessibilityService,
    key: String,
    revision: Long
) {
    // Cancellation is rethrown so the coroutine can stop; any other exception becomes a failed
    // Result.
    val failure = runCatching {
        application.container.routeAuditLogger.saveRouteAudit(
            record = record,
            retentionDays = service.settings.retentionDays
        )
    }.onFailure { error ->
        if (error is CancellationException) throw error
    }
    // Only an explicit true result skips failure handling; a false return and a thrown error are
    // both treated as failures.
    if (failure.getOrDefault(false)) {
        return
    }
    // The marker is removed only if it still holds this revision, so a newer save for the same key
    // keeps its entry.
    if (service.routeAuditTimestamps[key] == revision) {
        service.routeAuditTimestamps.remove(key)
    }
    Log.e(
        "RutaRentableCapture",
        "Route audit persistence failed for ${record.eventType}",
        failure.exceptionOrNull()
    )
    service.reportIssue(
        code = "ROUTE_AUDIT_SAVE_FAILED",
        summary = "No se pudo guardar un evento del historial de arrastre",
        category = "ROUTE_AUDIT",
        rawDetail = "tipo=${record.eventType}; journey=${record.journeyId.orEmpty()}",
        cooldownMillis = 20000L
    )
}
