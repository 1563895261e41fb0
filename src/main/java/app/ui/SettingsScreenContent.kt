/*
 * Draws one of several small settings-screen pieces, chosen by an integer kind. The state,
 * callback and data fields are untyped, and invoke() casts them back to the types its branch
 * needs. The GeoPoint constructor always makes kind 0, a coordinate and address label. The
 * ProfileDraft constructor always makes kind 2, a set of draft number fields. The four-argument
 * constructor passes its kind through and is the one used for the confirm buttons of kinds 1, 3
 * and the rest. Each kind must be paired with the types its branch casts to.
 */
package app.ui

import app.delivery.DriverProfile
import app.delivery.GeoPoint
import app.delivery.ServiceJourney
import app.delivery.WorkMode
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * The suppression is needed because the branches cast MutableState<*> and Any? to generic and
 * function types that cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class SettingsScreenContent private constructor(
    private val kind: Int,
    private val state: MutableState<*>,
    private val callback: Any?,
    private val data: Any?
) {
    /**
     * For kind 0 the search flag sits in the callback slot and the address text in the data slot.
     */
    constructor(
        point: MutableState<GeoPoint>,
        searching: MutableState<Boolean>,
        address: MutableState<String>
    ) : this(0, point, searching, address)

    /**
     * This reorders its arguments into the private layout. Kind 1 expects (DriverProfile) -> Unit,
     * a DriverProfile and MutableState<Boolean>. Kind 3 expects HistoryClearScope, () -> Unit and
     * MutableState<HistoryClearScope?>. Every other kind expects (ServiceJourney) -> Unit, a
     * ServiceJourney and MutableState<ServiceJourney?>.
     */
    constructor(callback: Any?, data: Any?, state: MutableState<*>, kind: Int) : this(kind, state, callback, data)

    /**
     * For kind 2 the profile is read only for its work mode, which decides whether the last field
     * appears.
     */
    constructor(
        fieldTrailing: @Composable () -> Unit,
        draftState: MutableState<ProfileDraft>,
        profile: DriverProfile
    ) : this(2, draftState, fieldTrailing, profile)

    @Composable
    fun invoke() {
        when (kind) {
            0 -> {
                val point = (state as MutableState<GeoPoint>).value
                Column(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    // Locale.US keeps a dot as the decimal separator on every device, so a
                    // latitude of 40.4168 is shown as "40.416800".
                    Text(
                        String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude),
                        color = Color(0xFF687063),
                        style = MaterialTheme.typography.labelSmall
                    )
                    // While the search flag is true, the searching message replaces the address.
                    // Otherwise the stored address is shown, or the coordinate fallback when the
                    // address is empty or only whitespace.
                    Text(
                        if ((callback as MutableState<Boolean>).value) "Buscando la dirección del pin…" else (data as MutableState<String>).value.ifBlank { "Punto guardado por coordenadas" },
                        color = Color(0xFF252823),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            1 -> {
                val onConfirm = callback as (DriverProfile) -> Unit
                val profile = data as DriverProfile
                // Keying remember on the callback and the profile keeps one lambda across
                // recompositions until either of them changes.
                val onClick = remember(onConfirm, profile) {
                    {
                        // The callback runs before the Boolean state is set to false, so it still
                        // sees the old value if it reads that state.
                        onConfirm(profile)
                        (state as MutableState<Boolean>).value = false
                    }
                }
                TextButton(onClick = onClick) { Icon(AppIcons.Menu, null) }
            }
            2 -> {
                val draftState = state as MutableState<ProfileDraft>
                val fieldTrailing = callback as @Composable () -> Unit
                // All fields share draftState. Each onValueChange copies the draft with only its
                // own field replaced, so an edit never resets the others. Values stay as raw
                // strings and are not parsed here.
                SettingsField(
                    "Máximo de ofertas por minuto",
                    draftState.value.maximumOffersPerMinute,
                    supportingText = "0 desactiva este límite. Recomendado: 6 o menos.",
                    trailingContent = fieldTrailing,
                    onValueChange = remember(draftState) {
                        { value: String -> draftState.value = draftState.value.copy(maximumOffersPerMinute = value) }
                    }
                )
                SettingsField(
                    "Segundos mínimos entre ofertas",
                    draftState.value.minimumSecondsBetweenOffers,
                    supportingText = "Tiempo mínimo entre acciones de oferta confirmadas.",
                    trailingContent = fieldTrailing,
                    onValueChange = remember(draftState) {
                        { value: String -> draftState.value = draftState.value.copy(minimumSecondsBetweenOffers = value) }
                    }
                )
                SettingsField(
                    "Pausar después de errores consecutivos",
                    draftState.value.pauseAfterConsecutiveErrors,
                    supportingText = "0 desactiva la pausa automática. Recomendado: 3.",
                    trailingContent = fieldTrailing,
                    onValueChange = remember(draftState) {
                        { value: String -> draftState.value = draftState.value.copy(pauseAfterConsecutiveErrors = value) }
                    }
                )
                // The manual fare increment field is added only when the profile's work mode is
                // TAXI.
                if ((data as DriverProfile).workMode == WorkMode.TAXI) {
                    SettingsField(
                        "Incremento para tarifa manual",
                        draftState.value.manualFareIncrement,
                        supportingText = "Redondeo usado por el lápiz cuando ninguna sugerencia alcanza tu mínimo. Ejemplo: 0.10.",
                        trailingContent = fieldTrailing,
                        onValueChange = remember(draftState) {
                            { value: String -> draftState.value = draftState.value.copy(manualFareIncrement = value) }
                        }
                    )
                }
            }
            3 -> {
                // The chosen clear scope is written to state before onConfirm runs, so the confirm
                // handler can read which scope was picked.
                val action = callback as HistoryClearScope
                val onConfirm = data as () -> Unit
                val onClick = remember(action, onConfirm) {
                    {
                        (state as MutableState<HistoryClearScope?>).value = action
                        onConfirm()
                    }
                }
                TextButton(onClick = onClick) { Icon(AppIcons.Delete, null) }
            }
            else -> {
                // The journey callback runs before the selection is cleared to null, and the
                // button uses the theme's error colour.
                val onConfirm = callback as (ServiceJourney) -> Unit
                val journey = data as ServiceJourney
                val onClick = remember(onConfirm, journey) {
                    {
                        onConfirm(journey)
                        (state as MutableState<ServiceJourney?>).value = null
                    }
                }
                TextButton(
                    onClick = onClick,
                    colors = ButtonDefaults.textButtonColors(MaterialTheme.colorScheme.error)
                ) { Icon(AppIcons.Edit, null) }
            }
        }
    }
}
