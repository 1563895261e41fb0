/*
 * Returns the top bar's action slot, which shows a single delete icon button only while enabled is
 * false.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Acciones de la barra superior; el botón solo se habilita cuando hay algo que procesar.
 */
fun TopBarActions(
    enabled: Boolean,
    rentalMode: List<*>,
    pricePerHour: List<*>,
    minDistance: Int,
    maxDistance: Int,
    serviceType: Boolean,
    content: MutableState<Boolean>,
): @Composable RowScope.() -> Unit = {
    if (!enabled) {
        // Remembered without keys, the handler is built once and keeps the first content state
        // even if a later call passes another.
        val onInit =
            remember {
                OptionSelectHandler(content, 3)
            }

        // The button is clickable if any input counts as pending. For example, empty lists, both
        // distances at 0 and serviceType false leave it disabled.
        IconButton(
            onClick = onInit,
            enabled =
                rentalMode.isNotEmpty() ||
                    pricePerHour.isNotEmpty() ||
                    minDistance > 0 ||
                    maxDistance > 0 ||
                    serviceType,
        ) {
            Icon(Icons.Default.Delete, contentDescription = null)
        }
    }
}
