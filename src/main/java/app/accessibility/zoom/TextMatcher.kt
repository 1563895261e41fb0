/*
 * Normalizes text and finds which keyword appears in it as a whole word or phrase. normalizeText
 * strips accents, lowercases, and reduces punctuation runs to single spaces. findMatchingKeyword
 * applies it to both the text and the keywords, then tests longer keywords first.
 */
package app.accessibility.zoom

import java.text.Normalizer
import java.util.Locale
import kotlin.Pair

object TextMatcher {
    val diacriticRegex = "\\p{M}+".toRegex()
    val nonAlphanumericRegex = "[^\\p{L}\\p{N}]+".toRegex()
    val whitespaceRegex = "\\s+".toRegex()

    /**
     * Space padding makes matches whole-word: "bar" matches "cafe bar" but not "barrio". Ties in
     * length go to the alphabetically first original keyword, which is returned as given; empty
     * text matches nothing.
     */
    fun findMatchingKeyword(searchableText: String, keywords: List<String>): String? {
        val normalizedText = normalizeText(searchableText)
        if (normalizedText.isEmpty()) return null
        val textWithBoundaries = " $normalizedText "
        return keywords
            .mapNotNull { keyword ->
                val normalizedKeyword = normalizeText(keyword).takeIf { it.isNotEmpty() }
                normalizedKeyword?.let { keyword to it }
            }
            .sortedWith(compareByDescending<Pair<String, String>> { it.second.length }.thenBy { it.first })
            .firstOrNull { (_, normalizedKeyword) -> " $normalizedKeyword " in textWithBoundaries }
            ?.first
    }

    /**
     * E.g. "Café-Bar!" becomes "cafe bar".
     */
    fun normalizeText(value: String): String = Normalizer.normalize(value, Normalizer.Form.NFD)
        .replace(diacriticRegex, "")
        .lowercase(Locale.ROOT)
        .replace(nonAlphanumericRegex, " ")
        .trim()
        .replace(whitespaceRegex, " ")
}
