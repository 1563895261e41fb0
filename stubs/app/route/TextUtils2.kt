// kotlin.text take(n) (stdlib) under the name the callers use.
package app.route

object TextUtils2 {
    fun truncate(n: Int, text: String): String = text.take(n)
}
