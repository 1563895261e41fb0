// Compose ui-text's EmojiCompat init callback (the one behind the font load state) under the name
// app/license/LicenseStore.kt uses: it flips the load state to true once emoji2 has initialised.
package emojistatus

import androidx.emoji2.text.EmojiCompat
import runtime.MutableValueState

class LoadStateCallback(private val loaded: MutableValueState, owner: Any) : EmojiCompat.InitCallback() {
    override fun onInitialized() {
        loaded.value = true
    }
}
