package app.ui

/** Texts of profile values as a2.K_2 writes them (a band "from:rate", a keyword). */
object Formatters {
    /** A whole number without its ".0" (2.0 gives "2", 2.5 gives "2.5"), as the profile editor writes it. */
    fun formatNumber(value: Double): String = if (value == Math.floor(value) && !value.isInfinite()) value.toLong().toString() else value.toString()

    // guess: a keyword compared without case or surrounding blanks
    fun formatText(value: String): String = value.trim().lowercase()
}
