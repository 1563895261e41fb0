package com.rutarentable.app.capture

import app.delivery.DriverProfile

/**
 * The history settings the service's jobs read, taken from the driver's profile: the decision
 * history window (ExportRecordsAction counts it in minutes), the journey retention in days, and
 * whether a journey whose tracking timed out is kept, closed for review (journey history on), or
 * dropped.
 */
data class CaptureSettings(
    val exportHours: Int,
    val retentionDays: Int,
    val recoveryTimeoutEnabled: Boolean,
) {
    companion object {
        fun from(profile: DriverProfile) = CaptureSettings(
            exportHours = profile.historyRetentionMinutes,
            retentionDays = profile.journeyRetentionDays,
            recoveryTimeoutEnabled = profile.historyEnabled,
        )
    }
}
