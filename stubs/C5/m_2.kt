// Shrunk kotlin.text.StringsKt (stdlib): i(a, b) = equals(a, b, ignoreCase = true).
package C5

object m_2 {
    @JvmStatic
    fun i(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)
}
