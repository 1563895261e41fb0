// Compose runtime's CompositionLocal, staticCompositionLocalOf and ProduceStateScope under the names app/lifecycle uses.
package app.runtime

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.staticCompositionLocalOf

typealias CompositionLocal<T> = androidx.compose.runtime.CompositionLocal<T>

typealias Style = ProduceStateScope<Any?>

fun <T> FixedCompositionLocal(defaultFactory: () -> T): CompositionLocal<T> = staticCompositionLocalOf(defaultFactory)
