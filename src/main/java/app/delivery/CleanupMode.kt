package app.delivery

enum class CleanupMode {
    DISABLED
}
