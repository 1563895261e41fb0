// kotlin.text isBlank (stdlib) under the name the callers use.
package app.compose.core

object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
