// Shrunk androidx.compose.ui.node.NodeCoordinator as the LayoutCoordinates onGloballyPositioned hands over (the real one is
// a Compose-internal abstract class): wraps what the runtime gives and is itself those LayoutCoordinates.
package C0

import androidx.compose.ui.layout.LayoutCoordinates

class i0_2(@JvmField val real: LayoutCoordinates) : LayoutCoordinates by real {
    override fun equals(other: Any?) = other is i0_2 && other.real == real
    override fun hashCode() = real.hashCode()
}
