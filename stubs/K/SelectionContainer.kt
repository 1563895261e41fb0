// Shrunk androidx.compose.foundation.text.selection names of SelectionContainer (Compose-internal; wrappers of the
// real ones): j0_2 SelectionRegistrarImpl (l = its Saver), A_2 the registrar's init block (l = the instance),
// z_2 the container's DisposableEffect block.
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package K

import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.saveable.Saver

class j0_2(@JvmField val real: SelectionRegistrarImpl) {
    companion object {
        @JvmField val l = Saver<j0_2, Long>(
            save = { with(SelectionRegistrarImpl.Saver) { save(it.real) } },
            restore = { j0_2(SelectionRegistrarImpl.Saver.restore(it)!!) })
    }
}

class A_2 private constructor() : () -> j0_2 {
    override fun invoke() = j0_2(SelectionRegistrarImpl())
    companion object { @JvmField val l = A_2() }
}

/** DisposableEffect(manager) { onDispose { manager.onRelease(); manager.hasFocus = false } }. */
class z_2(private val manager: a0_2, @Suppress("UNUSED_PARAMETER") kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope) = scope.onDispose { manager.real.onRelease(); manager.real.hasFocus = false }
}
