// Shrunk androidx.compose.foundation.text.selection types (wrappers of the real ones): p SelectableInfo, q_2
// Selection.AnchorInfo, r_2 Selection, M SelectionLayout, j BoundaryFunction (the real one is private to its file,
// so j is a plain interface), v_2 the lazy raw-line block of updateSelectionBoundary. A CrossStatus travels as
// ordinal + 1 (1 = CROSSED).
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PROPERTY_TYPE")

package K

import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionLayout

class p(@JvmField val real: SelectableInfo) {
    @JvmField val a = real.selectableId
    @JvmField val b = real.slot
    @JvmField val c = real.rawStartHandleOffset
    @JvmField val d = real.rawEndHandleOffset
    @JvmField val e = real.rawPreviousHandleOffset
    @JvmField val f = L0.G_2(real.textLayoutResult)

    fun a(offset: Int) = q_2(real.anchorForOffset(offset))
    fun b() = real.rawCrossStatus.ordinal + 1
}

class q_2(@JvmField val a: W0.h_2, @JvmField val b: Int, @JvmField val c: Long) {
    constructor(r: Selection.AnchorInfo) : this(W0.h_2(r.direction), r.offset, r.selectableId)
    val real get() = Selection.AnchorInfo(a.real, b, c)
}

class r_2(@JvmField val a: q_2, @JvmField val b: q_2, @JvmField val c: Boolean) {
    constructor(r: Selection) : this(q_2(r.start), q_2(r.end), r.handlesCrossed)
    val real get() = Selection(a.real, b.real, c)
}

class M(@JvmField val real: SelectionLayout) {
    fun b() = real.isStartHandle
    fun h() = p(real.startInfo)
    fun i() = real.startSlot
    fun j() = real.endSlot
    fun k() = p(real.endInfo)
    fun m() = real.crossStatus.ordinal + 1
}

fun interface j {
    fun a(info: p, offset: Int): Long
}

/** lazy { info.textLayoutResult.getLineForOffset(offset) }. */
class v_2(private val info: p, private val offset: Int) : () -> Int {
    override fun invoke() = info.f.f(offset)
}
