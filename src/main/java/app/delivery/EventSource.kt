package app.delivery

/**
 * Where the evidence for a journey time or event came from. Persisted by name.
 */
enum class EventSource {
    INFERRED,
    UI_CONFIRMED,
    USER_CONFIRMED,
    GPS_INFERRED,
    HEARTBEAT,
    RECOVERY
}
