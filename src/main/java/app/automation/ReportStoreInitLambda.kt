/*
 * A suspend callback that opens an edit on the anchor delivery store of the owner's application
 * and calls expired on those preferences within that edit.
 */
package app.automation

import android.app.Application
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

internal class ReportStoreInitLambda(
    private val owner: AnchorDeliveryRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        getAnchorDeliveryStore(owner.application as Application).edit { preferences ->
            preferences.expired()
        }
    }
}
