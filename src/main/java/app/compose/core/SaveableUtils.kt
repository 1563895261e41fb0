/*
 * Keeps a value across recompositions and saved-state restores, keyed by its position in the
 * composition. The value is restored once from LocalSaveableStateRegistry through the saver. It is
 * then reused while the inputs match the stored ones and rebuilt with init when they differ.
 * Finally it is passed to a SaveEffect that runs as a SideEffect after each committed composition.
 */
package app.compose.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember

object SaveableUtils {
    /** @suppress */
    @Suppress("NOTHING_TO_INLINE")
    inline fun unsaveableMessage(value: Any?) =
        "$value cannot be saved using the current SaveableStateRegistry. " +
                "The default implementation only supports types which can be stored inside the " +
                "Bundle. Please consider implementing a custom Saver for this class and pass it " +
                "to rememberSaveable()."

    /** @suppress */
    @Composable
    fun rememberSaved(
        inputs: Array<out Any?>,
        saver: RetryFlow = SaveableStateDefaults.AnySaver,
        init: () -> Any,
    ): Any {
        // hashing the compose hierarchy + the key in the current scope
        val key = currentComposer.compoundKeyHash.toString(36)
        val registry = LocalSaveableStateRegistry.current

        // restored from the registry once, then kept across recompositions
        val holder = remember {
            // A null registry or a missing entry leaves value null, so init() supplies it.
            val restored = registry?.consumeRestored(key)
            @Suppress("UNCHECKED_CAST")
            val value = if (restored != null) saver.restore(restored as Any) else null
            SaveableHolder(saver, registry, key, value ?: init(), inputs)
        }

        // contentEquals compares element by element, so a new array holding equal items still
        // reuses the held value.
        val value = if (inputs.contentEquals(holder.inputs)) {
            holder.value // takes value from here when inputs haven't been changed.
        } else {
            null
        } ?: init()
        // Keying on value and inputs creates a fresh effect whenever either one changes.
        val effect = remember(holder, saver, registry, key, value, inputs) {
            SaveEffect(holder, saver, registry, key, value, inputs)
        }
        // SideEffect runs only after the composition commits, so a discarded composition never
        // passes its value on.
        SideEffect(effect)
        return value
    }
}
