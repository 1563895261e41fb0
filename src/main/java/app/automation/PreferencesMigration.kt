/*
 * Upgrades stored driver-profile preferences in place, inside the single edit that ProfileSyncJob
 * runs. For each work mode it first encrypts any geo zone value still in plain form. It then runs
 * two one-time steps, each guarded by a flag in SettingsKeys: raising retention values, then
 * cleaning keyword lists. The encryption step is checked value by value, so running the whole
 * migration again changes nothing already migrated.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.DriverProfile
import app.delivery.WorkMode

class PreferencesMigration(private val repository: DriverProfileRepository) {
    /**
     * Declared as a member extension operator, so callers bring the class into scope with
     * with(...) and call invoke on the preferences being edited.
     */
    suspend operator fun MutablePreferences.invoke() {
        // Geo zones stored in plain form are encrypted.
        WorkMode.entries.forEach { workMode ->
            val key = DriverProfileRepository.stringKey(workMode, "geo_zones")
            val legacy = this[key].orEmpty()
            if (legacy.isNotEmpty()) {
                val storage = repository.geoZoneStore
                // Skipping values that are already encrypted keeps this step repeatable without
                // encrypting twice.
                if (!storage.isEncrypted(legacy)) {
                    this[key] = storage.encrypt(legacy)
                }
            }
        }

        if (this[SettingsKeys.HISTORY_RETENTION_MIGRATED] != true) {
            WorkMode.entries.forEach { workMode ->
                val key = DriverProfileRepository.intKey(workMode, "history_retention_minutes")
                // Only an exact stored 30 is raised to 1440; any other value stays as the user set
                // it.
                if (this[key] == 30) {
                    this[key] = 1440
                }
            }
            this[SettingsKeys.HISTORY_RETENTION_MIGRATED] = true
        }

        if (this[SettingsKeys.SAFE_DEFAULTS_MIGRATED] != true) {
            WorkMode.entries.forEach { workMode ->
                val historyKey = DriverProfileRepository.intKey(workMode, "history_retention_minutes")
                val currentHistory = this[historyKey]
                // A missing value or exactly 120 becomes 1440; because the 30-minute step ran just
                // before, both steps end at 1440.
                if (currentHistory == null || currentHistory == 120) {
                    this[historyKey] = 1440
                }

                val keywordKey = DriverProfileRepository.stringKey(workMode, "passenger_transport_keywords")
                val currentKeywords = this[keywordKey]
                    ?.split(",")
                    ?.map(String::trim)
                    ?.filter(String::isNotEmpty)
                // Modes with no stored keyword list are left alone; return@forEach skips only this
                // mode.
                if (currentKeywords == null) return@forEach

                val cleanedKeywords = currentKeywords
                    .filterNot { it.trim().lowercase() in DriverProfileRepository.selfReferenceWords }
                // If removing self-reference words leaves nothing, for example a list made only of
                // such words, the default keywords replace it.
                val nextKeywords = cleanedKeywords.ifEmpty { DriverProfile.DEFAULT_PASSENGER_TRANSPORT_KEYWORDS }
                val normalized = currentKeywords.map(String::lowercase)
                // The check uses the original list in lower case, before cleaning, compared as a
                // set, so order, case and duplicates do not affect it.
                val shouldReset = nextKeywords.isNotEmpty() &&
                    normalized.toSet() == DriverProfileRepository.passengerTransportWords

                this[keywordKey] = if (shouldReset) {
                    DriverProfile.DEFAULT_PASSENGER_TRANSPORT_KEYWORDS.joinToString(",")
                } else {
                    nextKeywords.joinToString(",")
                }
            }
            this[SettingsKeys.SAFE_DEFAULTS_MIGRATED] = true
        }
    }
}
