// Shrunk kotlin.text.StringsKt (stdlib): Q(n, s) = take(s, n).
package C5

object q_2 {
    @JvmStatic
    fun Q(n: Int, text: String): String = text.take(n)
}
