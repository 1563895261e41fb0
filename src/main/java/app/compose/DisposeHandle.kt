package app.compose

import kotlin.jvm.internal.Ref

/**
 * The disposal result of an effect. Kind 10 runs the action held in a ref at disposal time, so it
 * sees whichever action was stored last; any other kind runs the action it was given.
 */
class DisposeHandle(private val target: Any?, private val kind: Int) : R.H_2 {
    @Suppress("UNCHECKED_CAST")
    override fun a() {
        when (kind) {
            10 -> (target as Ref.ObjectRef<() -> Unit>).element.invoke()
            else -> (target as () -> Unit).invoke()
        }
    }
}
