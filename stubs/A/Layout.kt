// Shrunk androidx.compose.foundation.layout names: A.h_2 Arrangement.spacedBy (SpacedAligned), A.k_2 Arrangement
// (a Start, c Top), A.P_2 PaddingValues, A.Q_2 a PaddingValues handed to decompiled code (ButtonDefaults.ContentPadding),
// A.h0_2 an R8-merged DisposableEffect result.
@file:Suppress("ClassName")

package A

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

class h_2 private constructor(private val real: Arrangement.HorizontalOrVertical) : Arrangement.HorizontalOrVertical by real {
    constructor(space: Float) : this(Arrangement.spacedBy(space.dp))
    constructor(space: Int) : this(space.toFloat())
    override fun equals(other: Any?) = other is h_2 && other.real == real
    override fun hashCode() = real.hashCode()
}

object k_2 {
    @JvmField val a: Arrangement.Horizontal = Arrangement.Start
    @JvmField val c: Arrangement.Vertical = Arrangement.Top
}

interface P_2 : PaddingValues

class Q_2(@JvmField val real: PaddingValues) : P_2, PaddingValues by real {
    override fun equals(other: Any?) = other is Q_2 && other.real == real
    override fun hashCode() = real.hashCode()

    companion object {
        /** Maps a real PaddingValues handed to a decompiled content lambda (first argument) to the shrunk type. */
        @JvmField val wrap: (Any?) -> Any? = { v -> if (v is PaddingValues && v !is P_2) Q_2(v) else v }
    }
}

/** R8-merged lambda class; kind 9 is the DisposableEffect result that removes the lifecycle observer again. */
class h0_2(@Suppress("unused") private val kind: Int, private val owner: Any?, private val observer: Any?) : R.H_2 {
    override fun a() = (owner as androidx.lifecycle.LifecycleOwner).lifecycle.removeObserver(observer as androidx.lifecycle.LifecycleObserver)
}
