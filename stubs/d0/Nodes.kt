// Shrunk androidx.compose.ui.Modifier.Node (n_2) and Modifier.Element (m_2). n_2 is a real node: x0/y0 are
// onAttach/onDetach, u0 shouldAutoInvalidate, v isAttached, j_2 the node itself (a node that delegates to no
// other). o (child), l (kindSet) and m (aggregateChildKindSet) are Compose-internal chain bookkeeping that
// the real node does not show; they stay at no child and no kinds.
@file:Suppress("ClassName")

package d0

import androidx.compose.ui.Modifier

interface m_2 : Modifier.Element

abstract class n_2 : Modifier.Node() {
    @JvmField var j_2: n_2 = this
    @JvmField var o: n_2? = null
    @JvmField var l = 0
    @JvmField var m = 0
    @JvmField var v = false

    open fun x0() {}
    open fun y0() {}
    open fun u0() = true

    override val shouldAutoInvalidate get() = u0()
    override fun onAttach() { v = true; x0() }
    override fun onDetach() { y0(); v = false }
}
