// androidx.compose.foundation.text.selection.SelectionHandle (Compose-internal) under the name the callers use;
// the minimum touch target travels as a packed DpSize.
@file:JvmName("HandleKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.compose.core

import androidx.compose.foundation.text.selection.SelectionHandle
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import R.emit

/**
 * The changed flags are dropped, though the library composable uses them to skip unchanged
 * recompositions.
 */
fun Handle(offsetProvider: K.o_2, isStartHandle: Boolean, direction: W0.h_2, handlesCrossed: Boolean, minTouchTargetSize: Long,
           modifier: Modifier, composer: R.p, @Suppress("UNUSED_PARAMETER") changed: Int) = composer.emit {
    val size = DpSize(Float.fromBits((minTouchTargetSize shr 32).toInt()).dp, Float.fromBits(minTouchTargetSize.toInt()).dp)
    SelectionHandle(offsetProvider, isStartHandle, direction.real, handlesCrossed, size, d0.realModifier(modifier))
}
