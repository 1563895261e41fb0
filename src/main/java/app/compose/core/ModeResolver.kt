package app.compose.core

object ModeResolver {
    /** Returns 3 when both conditions hold, 1 for the weight alone, 2 for the style alone, else 0. */
    fun resolveMode(canSend: ColorSurface, isReadOnly: Int): Int = when {
        // This check must come first, or the weight or style branch would match and 3 would never
        // be returned.
        canSend.value >= ColorSurface.Zero.value && FontStyleBits.has(isReadOnly, 1) -> 3 // 両方
        canSend.value >= ColorSurface.Zero.value -> 1
        FontStyleBits.has(isReadOnly, 1) -> 2
        else -> 0
    }
}
