package app.capture

/** An Android settings screen the driver was sent to while the capture service waits. */
enum class SettingsScreen {
    APP_DETAILS
}
