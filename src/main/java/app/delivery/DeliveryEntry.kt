package app.delivery

/**
 * One order as a list entry holds it; a2.K_2 kind 3 keeps the entries whose order is still worked
 * and not DELIVERED. guess: nothing else names it, so the order is given by what that filter reads.
 */
class DeliveryEntry(@JvmField val delivery: Order) {
    interface Order {
        val status: DeliveryStatus
        fun isActive(): Boolean
    }
}
