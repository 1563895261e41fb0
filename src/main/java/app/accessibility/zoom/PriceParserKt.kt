/*
 * Finds a number written before or after the region's currency symbol or operational currency. It
 * changes the separators to a single dot and parses the result. It returns null when no symbol is
 * set, nothing matches, or the text is not a valid number.
 */
package app.accessibility.zoom

import app.delivery.RegionalSettings

internal fun parsePrice(
    label: String,
    regional: RegionalSettings
): Double? {
    // Longer symbols are tried first, so "US$" wins over its suffix "$" in the alternation.
    val symbols = listOf(regional.currencySymbol, regional.operationalCurrency)
        .map(String::trim)
        .filter(String::isNotBlank)
        .distinct()
        .sortedByDescending { it.length }
    // El simbolo de moneda es obligatorio.
    if (symbols.isEmpty()) return null
    val symbolPattern = symbols.joinToString("|") { Regex.escape(it) }
    // Group 1 holds a number after a symbol and group 2 a number before one. Only one of them is
    // ever filled.
    val pattern = "(?:(?:$symbolPattern)\\s*([0-9]+(?:[.,\\u00A0 ][0-9]+)*)|([0-9]+(?:[.,\\u00A0 ][0-9]+)*)\\s*(?:$symbolPattern))"
    val match = Regex(pattern).find(label) ?: return null
    val number = match.groupValues
        .drop(1)
        .firstOrNull(String::isNotBlank)
        ?.replace("\u00A0", "")
        ?.replace(" ", "")
        ?: return null
    val normalized = buildString {
        number.forEachIndexed { index, character ->
            when {
                character.isDigit() -> append(character)
                // With grouping '.' and decimal ',', "1.234,50" drops the '.' (six characters
                // follow it) and gives 1234.50. "12.50" keeps its '.' because two digits follow
                // it.
                character == regional.groupingSeparator && regional.groupingSeparator != regional.decimalSeparator -> {
                    // Solo la ultima aparicion seguida de 1 o 2 digitos se toma como separador decimal.
                    if (number.lastIndexOf(character) == index && number.length - index - 1 in 1..2) append('.')
                }
                character == regional.decimalSeparator -> append('.')
                // An unconfigured '.' or ',' becomes a decimal point only if it is the last one
                // and 1 or 2 digits follow it. Repeated decimal separators, such as "1,2,3", yield
                // null.
                character == '.' || character == ',' -> {
                    if (character != regional.decimalSeparator && number.lastIndexOf(character) == index && number.length - index - 1 in 1..2) append('.')
                }
            }
        }
    }
    return normalized.toDoubleOrNull()
}
