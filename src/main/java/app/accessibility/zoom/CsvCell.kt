/*
 * Quotes one value as a CSV field, first prefixing an apostrophe when its first visible character
 * is =, +, - or @ and the trimmed text is not a plain number.
 */
package app.accessibility.zoom

/**
 * Neutralizes spreadsheet formulas before exported visible text is quoted as a CSV cell.
 */
internal object CsvCell {
    private val FORMULA_PREFIXES = setOf('=', '+', '-', '@')
    private val NUMERIC_PATTERN = Regex("[+-]?(?:\\d+(?:\\.\\d*)?|\\.\\d+)(?:[eE][+-]?\\d+)?")

    internal fun escape(value: String): String {
        val sanitizedValue = value
            .let { visibleText ->
                val isSignedNumber = visibleText
                    .trim()
                    .matches(NUMERIC_PATTERN)
                // So "-12.5" and " +3e2" pass unchanged while "-x" becomes "'-x"; characters below
                // 0x20 are skipped when finding the first visible one.
                if (isSignedNumber) visibleText else visibleText.withLeadingSpreadsheetTextGuard()
            }
        // Inner quotes are doubled, so a"b becomes "a""b".
        return "\"${sanitizedValue.replace("\"", "\"\"")}\""
    }

    private fun String.withLeadingSpreadsheetTextGuard(): String {
        val firstVisibleCharacter = firstOrNull { character ->
            !character.isWhitespace() && character.code >= 0x20
        }
        return if (firstVisibleCharacter in FORMULA_PREFIXES) "'$this" else this
    }
}
