/*
 * Edit block that stores a direction's enum name under the quick service direction key.
 */
package app.automation

import androidx.datastore.preferences.core.MutablePreferences
import app.delivery.CardinalDirection

internal class DirectionSetLambda(
    private val source: CardinalDirection
) : suspend (MutablePreferences) -> Unit {
    /**
     * AppSettingsRepository reads this value back with valueOf, so it must be the constant's exact
     * name.
     */
    override suspend fun invoke(preferences: MutablePreferences) { preferences[AppSettingsRepository.quickServiceDirectionKey] = source.name }
}
