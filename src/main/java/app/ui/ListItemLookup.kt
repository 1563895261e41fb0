package app.ui

// Kinds 4 and 6 return the item's key; every other kind yields a null content type.
class ListItemLookup(val kind: Int, val items: List<*>) : (Int) -> Any? {
    /**
     * The item is read before kind is checked, so an out-of-range index throws for every kind.
     */
    override operator fun invoke(index: Int): Any? {
        val item = items[index]
        return when (kind) {
            4 -> DeliveryIdAccessor.get(item as app.delivery.RouteAuditStop)
            6 -> EventIdAccessor.get(item as app.delivery.RouteAuditRecord)
            else -> null
        }
    }
}
