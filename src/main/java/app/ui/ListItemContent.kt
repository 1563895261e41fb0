package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.delivery.ExternalDeliveryReport
import app.delivery.ServiceJourney

class ListItemContent(val items: List<*>, val key: String, val kind: Int) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Kinds 0 and 1 expect ServiceJourney items and any other kind ExternalDeliveryReport. A
        // list of the wrong kind throws at the cast.
        when (kind) {
            0 -> AppActions.JourneyListItem(items[index] as ServiceJourney, key)
            1 -> AppActions.JourneyCardItem(items[index] as ServiceJourney, key)
            else -> AppActions.ExternalReportItem(items[index] as ExternalDeliveryReport, key)
        }
    }
}
