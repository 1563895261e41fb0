package app.delivery

enum class OfferStrategy {
    LOWEST_PROFITABLE
}
