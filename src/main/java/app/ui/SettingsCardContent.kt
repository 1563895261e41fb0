/*
 * Draws the Google Places settings card as a header, an expandable key editor and a multi-order
 * option. The header holds a status summary, an enable switch and an expand toggle. The card only
 * reads settings; every change goes out through the callbacks. The caller owns expanded, keyInput
 * and keyError, and the card both reads and writes them. Typing clears keyError. Saving clears it
 * before calling onSaveKey. Clearing goes through UiActionRunner.clearApiKey with the same field
 * and error states.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.automation.GoogleApiKeyRepository
import app.delivery.GooglePlacesSettings
import app.ride.journey.UiActionRunner

@Composable
internal fun ColumnScope.SettingsCardContent(
    onSaveKey: (String) -> Unit,
    settings: GooglePlacesSettings,
    onClearKey: () -> Unit,
    onEnabledChange: (Boolean) -> Unit,
    expanded: MutableState<Boolean>,
    keyInput: MutableState<String>,
    keyError: MutableState<String?>,
    onEvaluateMultiOrdersChange: (Boolean) -> Unit,
) {
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Google Places", fontWeight = FontWeight.SemiBold)
                // The first matching case picks the summary: configured with geocoding validated,
                // configured only, key saved but not configured, or no key. Example: configured
                // and validated with a key ending in 1234 gives the validated text followed by
                // ••••1234.
                val summary: String = if (settings.isConfigured && settings.geocodingApiValidated) {
                    // Shows only the last four characters of the saved key.
                    val lastChars: String? = settings.apiKey.takeLast(4).takeUnless { it.isBlank() }
                    // A key shorter than four characters is shown whole. A blank tail gives null,
                    // so the summary ends after the separator with nothing masked.
                    val masked: String? = lastChars?.let { "••••$it" }
                    "Geocoding validado · " + (masked ?: "")
                } else if (settings.isConfigured) {
                    "Places activa · Geocoding sin validar"
                } else if (!settings.apiKey.isBlank()) {
                    "Clave guardada · función desactivada"
                } else {
                    "Opcional · requiere una clave propia"
                }
                Text(summary, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // The switch shows only when a saved key exists. It reflects settings.enabled and
            // passes flips to onEnabledChange without changing anything itself.
            if (!settings.apiKey.isBlank()) {
                Switch(checked = settings.enabled, onCheckedChange = onEnabledChange)
            }
            // Flips the caller's expanded state. Everything below the header row is drawn only
            // while that state is true.
            IconButton(onClick = { expanded.value = !expanded.value }) {
                ExpandToggleIcon(expanded)
            }
        }
        if (expanded.value) {
            Text("La clave se cifra únicamente en este teléfono. Para buscar direcciones manuales requiere Places API (New); para la aproximación automática requiere además Geocoding API y facturación.", style = MaterialTheme.typography.bodySmall)
            // The input is masked and uses a password keyboard. Each edit stores the text and
            // clears any earlier error, so an old message does not stay beside new input.
            OutlinedTextField(
                value = keyInput.value,
                onValueChange = {
                    keyInput.value = it
                    keyError.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                label = { ApiKeyFieldLabel() },
                placeholder = { SavedKeyPlaceholder(settings) },
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                singleLine = true,
            )
            // The button is disabled while the field is empty or only whitespace. The error is
            // cleared before onSaveKey, so any error set during the save is the one left showing.
            Button(
                onClick = {
                    keyError.value = null
                    onSaveKey(keyInput.value)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = keyInput.value.isNotBlank(),
            ) {
                SaveKeyButtonLabel()
            }
            // Clearing also empties the field, and the message says the key is gone
            // (UiActionRunner.clearApiKey).
            if (!settings.apiKey.isBlank()) {
                OutlinedButton(
                    onClick = { UiActionRunner.clearApiKey(onClearKey, keyInput, keyError) },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    ClearKeyButtonLabel()
                }
            }
            // Shows the current error, if there is one, under the buttons. The next edit or save
            // removes it.
            keyError.value?.let {
                Text(it, style = MaterialTheme.typography.bodySmall)
            }
            Text("Google puede cobrar las búsquedas según el uso y la cuenta propietaria de la clave. ENRUTA nunca incluye la clave en reportes o trazas.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // Uses the same condition as the first summary case. The multi-order checkbox therefore
        // appears only while the summary says geocoding is validated. The checkbox shows
        // approximateMultiOrderAutoOfferEnabled and passes changes to onEvaluateMultiOrdersChange.
        if (settings.isConfigured && settings.geocodingApiValidated) {
            HorizontalDivider()
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(checked = settings.approximateMultiOrderAutoOfferEnabled, onCheckedChange = onEvaluateMultiOrdersChange)
                Column(Modifier.weight(1f)) {
                    Text("Evaluar multipedidos con Google", fontWeight = FontWeight.SemiBold)
                    Text("Google convierte origen y destino en coordenadas. ENRUTA calcula localmente en línea recta con margen conservador; no usa Routes API. En Autooferta actúa solo; en Confirmar te pide autorización.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
            }
            // The warning colour is a fixed value, not a theme colour, so it does not follow the
            // colour scheme.
            Text("Solo se autooferta si ambas coordenadas coinciden con las distancias visibles de inDrive y cumplen todos los límites del multipedido.", color = Color(0xFF8A4B08), style = MaterialTheme.typography.bodySmall)
        }
    }
}

// The key shape the card's save checks (UiActionRunner.saveApiKey) is the one the
// repository accepts.
internal val GEOCODING_KEY_REGEX: Regex = GoogleApiKeyRepository.API_KEY_PATTERN

// The expand toggle's icon and label are PlacesSettingsContent's case 6.
@Composable
private fun ExpandToggleIcon(expanded: MutableState<Boolean>) =
    PlacesSettingsContent(expanded as? R.c0_2<Boolean> ?: R.c0_2(expanded), 6).invoke(R.p(currentComposer), 7)

/**
 * The field label comes from OrderFormSlots.placesKeyLabel.
 */
@Composable
private fun ApiKeyFieldLabel() = OrderFormSlots.placesKeyLabel()

// guess: the field's placeholder shows the saved key's last four characters, masked like the summary.
@Composable
private fun SavedKeyPlaceholder(settings: GooglePlacesSettings) =
    Text(if (settings.apiKey.isBlank()) "AIza…" else "••••" + settings.apiKey.takeLast(4))

/**
 * The button content comes from a shared ComposableSingletons entry, drawn in the button's
 * RowScope.
 */
@Composable
private fun RowScope.SaveKeyButtonLabel() = ComposableSingletons.saveAndActivateButtonContent(this)

/**
 * Same pattern as the save button, using the delete-key content.
 */
@Composable
private fun RowScope.ClearKeyButtonLabel() = ComposableSingletons.deleteKeyButtonContent(this)
