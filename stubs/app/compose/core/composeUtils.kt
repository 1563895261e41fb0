// androidx.compose.runtime.saveable.rememberSaveable(inputs, saver, init) under the name the callers use.
@file:Suppress("ClassName", "UNCHECKED_CAST")

package app.compose.core

import R.compute
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

object composeUtils {
    /**
     * Ignores both masks: the given saver is always used, never a default one.
     */
    @JvmStatic fun rememberSaved(inputs: Array<Any?>, saver: Saver<*, *>, init: () -> Any, composer: R.p,
                                 @Suppress("UNUSED_PARAMETER") changed: Int, @Suppress("UNUSED_PARAMETER") default: Int): Any =
        composer.compute { rememberSaveable(*inputs, saver = saver as Saver<Any, out Any>, init = init) }
}
