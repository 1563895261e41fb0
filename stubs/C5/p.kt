// Shrunk kotlin.text.StringsKt facade (stdlib): F = split(chars), N = trim, x = isBlank.
package C5

object p {
    /** split(CharSequence, vararg delimiters) with ignoreCase and limit left at their defaults (mask). */
    @JvmStatic
    fun F(text: CharSequence, delimiters: CharArray, mask: Int): List<String> = text.split(*delimiters)

    @JvmStatic
    fun N(text: CharSequence): CharSequence = text.trim()

    @JvmStatic
    fun x(text: CharSequence): Boolean = text.isBlank()
}
