// Shrunk androidx.activity.result.ActivityResultLauncher: a(input) = launch(input), handed on to the real launcher
// (from rememberLauncherForActivityResult) that the composable wraps.
@file:Suppress("ClassName")

package c

class e_2(@JvmField val real: androidx.activity.result.ActivityResultLauncher<Any?>) {
    fun a(input: Any?) = real.launch(input)
}
