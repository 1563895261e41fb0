// Shrunk selection-handle pieces of androidx.compose.foundation.text.selection (Compose-internal): o_2 OffsetProvider;
// the lambdas of TextFieldSelectionHandle: Y_2 the handle's drag observer, q0_2 its position, r0_2 the pointer input.
@file:Suppress("ClassName", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PROPERTY_TYPE")

package K

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.ui.input.pointer.PointerInputScope

interface o_2 : OffsetProvider

/** manager.handleDragObserver(isStartHandle). */
class Y_2(manager: p0_2, isStartHandle: Boolean) : G.l0_2, TextDragObserver by manager.real.handleDragObserver(isStartHandle)

/** OffsetProvider { manager.getHandlePosition(isStartHandle) }. */
class q0_2(private val manager: p0_2, private val isStartHandle: Boolean) : o_2 {
    override fun provide() = manager.real.getHandlePosition(isStartHandle)
}

/** pointerInput(observer) { detectDownAndDragGesturesWithObserver(observer) }. */
class r0_2(private val observer: G.l0_2, @Suppress("UNUSED_PARAMETER") continuation: Any?) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) = scope.detectDownAndDragGesturesWithObserver(observer)
}
