// Shrunk androidx.compose.ui.geometry Offset helper: c = isSpecified of a packed offset (FlowSource kind 2).
package z3

object q_2 {
    private const val UNSPECIFIED = 0x7FC00000_7FC00000L

    @JvmStatic
    fun c(packed: Long): Boolean = packed != UNSPECIFIED
}
