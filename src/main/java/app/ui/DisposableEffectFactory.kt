/*
 * Builds the dispose result for a Compose DisposableEffect by wrapping the shared map view array
 * in a ReleaseHolders chosen by variant.
 */
package app.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import org.osmdroid.views.MapView


internal class DisposableEffectFactory(
    private val variant: Int,
    private val disposables: Array<MapView?>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Variant 0 passes index 0; every other variant, such as 3, passes index 1.
        return when (variant) {
            0 -> ReleaseHolders(disposables, 0)
            else -> ReleaseHolders(disposables, 1)
        }
    }
}
