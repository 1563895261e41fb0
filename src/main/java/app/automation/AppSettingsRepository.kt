/*
 * Exposes four settings from the automation_control preferences store as flows and writes each one
 * back through a suspending edit. Every read flow maps the store's data, so it emits again
 * whenever that data changes. Writes use either an inline edit block or a small lambda class,
 * QuickServiceSetLambda or DirectionSetLambda. Missing keys get defaults: paused and quick service
 * read false, direction reads NORTH and the overlay reads enabled.
 */
package app.automation

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.delivery.CardinalDirection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppSettingsRepository(private val app: Application) {

    companion object {
        val automationPausedKey = booleanPreferencesKey("automation_paused")
        val quickServiceActiveKey = booleanPreferencesKey("quick_service_active")
        val quickServiceDirectionKey = stringPreferencesKey("quick_service_direction")
        val floatingOverlayEnabledKey = booleanPreferencesKey("floating_overlay_enabled")
    }

    val pausedState = app.automationControlDataStore.data.map {
        // Comparing with true turns a missing key into false.
        it[automationPausedKey] == true
    }

    val quickServiceState = app.automationControlDataStore.data.map {
        it[quickServiceActiveKey] == true
    }

    val quickServiceDirectionState = app.automationControlDataStore.data.map {
        runCatching {
            // A missing key falls back to NORTH's name. A stored name that matches no constant
            // makes valueOf throw, and the runCatching block then yields NORTH.
            CardinalDirection.valueOf(it[quickServiceDirectionKey] ?: CardinalDirection.NORTH.name)
        }.getOrDefault(CardinalDirection.NORTH)
    }

    private val overlayState = app.automationControlDataStore.data.map {
        // Using != false makes a missing key read as enabled, unlike the other flags, which
        // default to false.
        it[floatingOverlayEnabledKey] != false
    }

    /**
     * Publishes the overlay flag under the name application; it defaults to true.
     */
    val application: Flow<Boolean>
        get() = overlayState

    suspend fun setAutomationPaused(enabled: Boolean) { app.automationControlDataStore.edit { it[automationPausedKey] = enabled } }

    suspend fun setQuickServiceActive(enabled: Boolean) { app.automationControlDataStore.edit(QuickServiceSetLambda(enabled)) }

    suspend fun setEnabled(enabled: Boolean) { app.automationControlDataStore.edit { it[floatingOverlayEnabledKey] = enabled } }

    suspend fun setDirection(direction: CardinalDirection) { app.automationControlDataStore.edit(DirectionSetLambda(direction)) }
}
