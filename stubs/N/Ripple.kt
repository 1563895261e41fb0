// The material ripple node internals (RippleNode, RippleContainer, RippleHostView, RippleAlpha and the
// state-layer node) under their shrunk names, with the members that FlowSource kinds 3 and 4 read.
// Those kinds are merged library collectors that nothing in this app creates; the real classes are
// internal to material-ripple, so these declare the members only.
package N

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

abstract class t_2 {
    abstract fun b(interaction: z.i, bounded: Boolean, size: Long, radius: Int, color: Long, alpha: Float, onInvalidate: Any?)

    abstract fun d()
}

abstract class A_2 {
    abstract fun a(node: a_2): t_2

    companion object {
        @JvmStatic
        fun a(view: Any?): A_2 = throw UnsupportedOperationException("material ripple container")
    }
}

abstract class h_2 {
    abstract val d: Float
}

abstract class StateLayerHost {
    abstract fun b(interaction: z.i, scope: CoroutineScope)
}

abstract class a_2 {
    abstract var q: A_2?
    abstract val p: Any?
    abstract val r: MutableState<Any?>
    abstract val l: Boolean
    abstract val t: Long
    abstract val u: Int
    abstract val n: State<Any?>
    abstract val o: State<Any?>
    abstract val v: Any?
    abstract val k: StateLayerHost
}

abstract class w_2 {
    abstract val E: Boolean
    abstract var B: B.w_2?
    abstract val A: Boolean
    abstract val x: Any?
    abstract val F: StateLayerHost2

    abstract fun H0(interaction: z.i)
}

abstract class StateLayerHost2 {
    abstract fun a(interaction: z.i)
}
