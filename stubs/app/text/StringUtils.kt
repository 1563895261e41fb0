// kotlin.text isBlank (stdlib) under the name the callers use.
package app.text

object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
