package app.delivery

enum class RoutingMode {
    PRICE_PER_KM
}
