package app.diagnostics2

object DistanceTextParser {
    /**
     * A distance as OCR reads it: group 1 the number (comma or point decimals), group 2 the unit
     * (km; m, metro, metros; mi, milla, millas), not followed by another letter.
     */
    val DISTANCE_PATTERN = Regex("([0-9]+(?:[.,][0-9]+)?)\\s*(km|metros|metro|m|millas|milla|mi)(?![\\p{L}])", RegexOption.IGNORE_CASE)
}
