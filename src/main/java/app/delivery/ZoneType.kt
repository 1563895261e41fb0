package app.delivery

/**
 * Exactly two kinds; the `when`s over a zone type list no other branch.
 */
enum class ZoneType {
    FAVORITE,
    BLOCKED
}
