/*
 * Renders one row of a lazy zone list as a record card whose edit and delete actions act on that
 * row's zone.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.delivery.GeoZone

class ZoneItemRenderer(
    val zones: List<GeoZone>,
    val title: String,
    val context: Context
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // index must lie within zones, or the list lookup throws.
        val zone = zones[index]
        val openEdit = { editZoneRecord(context, zone) }
        val confirmDelete = { deleteZoneRecord(context, zone) }
        zoneRecordCard(zone, title, openEdit, confirmDelete)
    }
}
