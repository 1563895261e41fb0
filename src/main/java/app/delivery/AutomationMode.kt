package app.delivery

enum class AutomationMode {
    OBSERVE,
    CONFIRM_BEFORE_OFFER,
    AUTO_OFFER
}
