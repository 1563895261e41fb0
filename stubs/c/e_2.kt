// androidx.activity.result.ActivityResultLauncher under its shrunk name (JsonTextLauncher): a(input) is launch(input).
package c

import androidx.activity.result.ActivityResultLauncher

class e_2(private val launcher: ActivityResultLauncher<Array<String>>) {
    fun a(input: Array<String>) = launcher.launch(input)
}
