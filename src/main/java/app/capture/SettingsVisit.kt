package app.capture

/** A visit to an Android settings screen, begun at [startedAtMillis] (the service pauses automation meanwhile). */
data class SettingsVisit(
    val startedAtMillis: Long,
    val screen: SettingsScreen,
)
