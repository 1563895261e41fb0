// Shrunk androidx.compose.runtime effects facade: b = DisposableEffect(key, effect).
@file:Suppress("ClassName")

package R

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

object K_2 {
    @JvmStatic fun b(key: Any?, effect: (DisposableEffectScope) -> DisposableEffectResult, composer: p) =
        composer.emit { DisposableEffect(key, effect) }
}
