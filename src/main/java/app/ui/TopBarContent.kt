/*
 * Supplies the top bar's buttons in two forms: a three-argument function object and a RowScope
 * composable. The untyped invoke takes the row scope, a composer and a changed value. It hands
 * emit on the composer a lambda that runs the RowScope extension. That extension draws an optional
 * back button, then a fixed 6 dp spacer, then either a plain sync icon or a refresh button,
 * depending on hasActions.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import R.emit

class TopBarContent(
    private val hasNavigation: Boolean,
    private val hasActions: Boolean,
    private val onNavigationClick: () -> Unit,
    private val onActionClick: () -> Unit
) : (Any?, Any?, Any?) -> Any? {
    /** As ScaffoldContent hands it to the top bar's actions slot: (RowScope, composer, changed). */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as R.p).emit { (scope as RowScope).invoke() }
        // Unit is returned because the implemented function type declares Any? as its result.
        return Unit
    }

    @Composable
    fun RowScope.invoke() {
        // When hasNavigation is false, no back button is drawn and the spacer becomes the first
        // item in the row.
        if (hasNavigation) {
            Surface(shape = RoundedCornerShape(14.dp), color = MaterialTheme.colorScheme.secondaryContainer) {
                IconButton(onClick = onNavigationClick) { Icon(AppIcons.Back, contentDescription = null) }
            }
        }
        Spacer(Modifier.size(6.dp))
        // When hasActions is true, only a non-clickable sync icon is shown. onActionClick can
        // therefore be triggered only when hasActions is false.
        if (hasActions) {
            Surface(shape = RoundedCornerShape(14.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
                Icon(AppIcons.Sync, contentDescription = null, modifier = Modifier.padding(12.dp))
            }
        } else {
            Surface(shape = RoundedCornerShape(14.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
                IconButton(onClick = onActionClick) { Icon(AppIcons.Refresh, contentDescription = null) }
            }
        }
    }
}
