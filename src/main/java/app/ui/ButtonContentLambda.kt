/*
 * Adapts a composable lambda to a call that takes a RowScope; invoke ignores the scope and renders
 * the wrapped content.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

private class ButtonContentLambda(
    private val variant: Int,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        content()
    }
}
