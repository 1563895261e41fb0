/*
 * Removes a fixed extra from the launching Activity's intent when openSpaceSetup is true.
 */
package app.ui

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope

class ClearSpaceSetupExtraAction(private val openSpaceSetup: Boolean, private val context: Context) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (openSpaceSetup) {
            // The as? cast yields null for a non-Activity context, so nothing is removed and
            // nothing throws.
            val activity = context as? Activity
            activity?.intent?.removeExtra("open_enruta_space_setup")
        }
    }
}
