// Shrunk androidx.compose.foundation names: z3.T2_2 ScrollKt (a = rememberScrollState, b = verticalScroll),
// z3.P2_2 BorderStrokeKt (a = BorderStroke(width.dp, color)).
@file:Suppress("ClassName")

package z3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import R.compute
import d0.o_2
import d0.realModifier
import d0.wrap

object T2_2 {
    /**
     * Passes no initial position, so every state starts at scroll 0, rememberScrollState's
     * default.
     */
    @JvmStatic fun a(composer: R.p): ScrollState = composer.compute { rememberScrollState() }
    @JvmStatic fun b(m: Modifier?, state: ScrollState): o_2 = wrap(realModifier(m).verticalScroll(state))
}

object P2_2 {
    @JvmStatic fun a(width: Float, color: Long): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))
}
