// androidx.compose.animation.core.Animatable under its shrunk name, as FlowSource kind 2 (a merged
// Compose animation collector that nothing in this app creates) reads it: current value and snap.
package v

abstract class d_2 {
    abstract fun d(): Any

    abstract suspend fun e(value: Any)
}
