package com.rutarentable.app.capture

import app.delivery.DriverProfile

/**
 * The history settings the service's jobs read, taken from the driver's profile: the decision
 * history window in minutes, the journey retention in days, and
 * whether a journey whose tracking timed out is kept, closed for review (journey history on), or
 * dropped.
 */
data class CaptureSettings(
    val historyRetentionMinutes: Int,
    val retentionDays: Int,
    val recoveryTimeoutEnabled: Boolean,
) {
    companion object {
        fun from(profile: DriverProfile) = CaptureSettings(
            historyRetentionMinutes = profile.historyRetentionMinutes,
            retentionDays = profile.journeyRetentionDays,
            recoveryTimeoutEnabled = profile.historyEnabled,
        )
    }
}
