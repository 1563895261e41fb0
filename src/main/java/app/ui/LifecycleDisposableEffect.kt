/*
 * Builds a Compose disposable effect that adds a ResumeObserver to the owner's lifecycle and
 * removes that same observer instance when the effect is disposed. The id only picks the
 * observer's third constructor argument: id 0 passes 1, and any other id passes 0. The context and
 * the hasNotificationAccess holder go to the observer unchanged.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

internal class LifecycleDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val hasNotificationAccess: R.c0_2<Boolean>,
    private val id: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (id) {
            0 -> {
                val observer: ResumeObserver = ResumeObserver(context, hasNotificationAccess, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                // Removing the exact instance that was added means no observer is left on the
                // lifecycle after the effect leaves composition.
                return scope.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }
            else -> {
                val observer: ResumeObserver = ResumeObserver(context, hasNotificationAccess, 0)
                lifecycleOwner.lifecycle.addObserver(observer)
                return scope.onDispose {
                    lifecycleOwner.lifecycle.removeObserver(observer)
                }
            }
        }
    }
}
