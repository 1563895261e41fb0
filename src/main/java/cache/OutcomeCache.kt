package cache

/** A small in-memory map of results; callers hold [lock] while they read or write [store]. */
class OutcomeCache<K, V>(private val kind: Int) {
    val lock = Any()
    val store: MutableMap<K, V> = LinkedHashMap()
}
