/*
 * Shared HTTP header checks: the redirect status codes and an HTML media-type test.
 */
package app.location

import java.util.Locale

internal object HeaderPatterns {
    val redirectStatusCodes = setOf(301, 302, 303, 307, 308)
    val charsetPattern = Regex("""charset\s*=\s*([^;\s]+)""", RegexOption.IGNORE_CASE)
    /**
     * Parameters are dropped, so "Text/HTML; charset=utf-8" counts as HTML, while null is false.
     */
    internal fun isHtmlContentType(value: String?): Boolean {
        return value
            ?.substringBefore(';')
            ?.trim()
            ?.lowercase(Locale.ROOT)
            ?.let { mediaType -> mediaType in listOf("text/html", "application/xhtml+xml") } == true
    }
}
