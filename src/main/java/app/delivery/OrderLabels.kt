/*
 * Rewrites numeric order titles like "Pedido 3" to letter titles like "Pedido C".
 */
package app.delivery

internal object OrderLabels {
    val numberPattern = Regex("""^Pedido\s+(\d+)$""")
    val letterPattern = Regex("""^Pedido\s+([A-Z]+)$""")

    fun normalizeTitle(title: String): String {
        val trimmed = title.trim()
        // Titles that don't match, overflow Int or are zero come back untrimmed, exactly as given.
        val match = numberPattern.find(trimmed) ?: return title
        return match.groupValues[1].toIntOrNull()
            ?.takeIf { it > 0 }
            ?.let(::labelFromIndex)
            ?: title
    }

    // Spreadsheet-style letters: 1 -> A, 26 -> Z, 27 -> AA.
    fun labelFromIndex(value: Int): String {
        require(value > 0)
        var remaining = value
        val letters = buildString {
            do {
                // Decrementing before each digit makes the letters run A..Z with no zero: 28 gives
                // B, then A, reversed to AB.
                remaining--
                append(('A'.code + remaining % 26).toChar())
                remaining /= 26
            } while (remaining > 0)
        }.reversed()
        return "Pedido $letters"
    }
}
