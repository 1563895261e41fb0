// androidx.activity.result.ActivityResultLauncher under its shrunk name: a(input) is launch(input), handed on to the
// real launcher (JsonTextLauncher's document picker, UiEventAction's work-profile start).
@file:Suppress("ClassName")

package c

import androidx.activity.result.ActivityResultLauncher

class e_2(private val launcher: ActivityResultLauncher<*>) {
    @Suppress("UNCHECKED_CAST")
    fun a(input: Any?) = (launcher as ActivityResultLauncher<Any?>).launch(input)
}
