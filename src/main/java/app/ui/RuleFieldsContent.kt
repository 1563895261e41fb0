/*
 * Renders one section of a profile editor's form, chosen by an integer id, over a shared
 * MutableState that holds a ProfileDraft. Each field reads its current text or flag from
 * state.value. It writes back by replacing the whole draft with a copy that changes one property,
 * so several instances built on the same state see each other's edits. The same
 * onRequestUnsavedWarning callback is passed unchanged to every field, list editor and switch.
 * Section 1 also parses two draft values to decide whether to show an error hint, and section 6
 * scans the passenger keywords for generic entries before drawing its editor.
 */
package app.ui

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight
import app.delivery.AutomationMode
import app.ui.AppActions.parseDecimal
import app.ui.AppActions.parseDistanceFareRules
import java.util.Locale

/** Secciones de campos del editor de perfil; [id] indica qué sección se dibuja. */
class RuleFieldsContent(
    private val state: MutableState<ProfileDraft>,
    private val onRequestUnsavedWarning: (String, String) -> Unit,
    private val id: Int,
) {
    /**
     * Takes the same three values with the first two swapped and delegates to the primary
     * constructor. Because the two types differ, a caller can pass the callback and the state
     * positionally in either order.
     */
    constructor(
        onRequestUnsavedWarning: (String, String) -> Unit,
        state: MutableState<ProfileDraft>,
        id: Int,
    ) : this(state, onRequestUnsavedWarning, id)

    /**
     * As an operator invoke, an instance is drawn by calling it like a function from composable
     * code. It emits only the fields of the section chosen by id and reads state.value directly,
     * so Compose recomposes it whenever the draft is replaced.
     */
    @Composable
    operator fun invoke() {
        // Ids 0 through 6 map to fixed sections. Any other value, including negative ones, falls
        // to the else branch and draws the special-rule section.
        when (id) {
            0 -> {
                // remember(state) keeps one setter lambda per field across recompositions and
                // builds a new one only if a different state object is passed in. Each setter
                // reads state.value when it is called, so it copies the latest draft rather than
                // the one seen when the lambda was made.
                SettingsTextField(
                    label = "Nombre",
                    value = state.value.name,
                    placeholder = null,
                    helper = "Nombre local para distinguir este perfil. No se envía a inDrive ni a Internet.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(name = value) } },
                )
                // The currency text entered here is also what section 1 passes to
                // DistanceFareRulesEditor, read again from the shared draft on each recomposition.
                SettingsTextField(
                    label = "Moneda",
                    value = state.value.currency,
                    placeholder = null,
                    helper = "Símbolo de la moneda que se muestra en cálculos y recomendaciones.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(currency = value) } },
                )
            }
            1 -> {
                // The draft keeps numeric settings as strings, and the setter stores whatever
                // string NumberSettingsField emits without parsing it.
                NumberSettingsField(
                    label = "Tarifa mínima",
                    value = state.value.minimumFare,
                    helper = "No recomendar ni, con limpieza conservadora, conservar servicios que paguen menos que este monto.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(minimumFare = value) } },
                )
                // This value is one input to the hint below. It is parsed with parseDecimal, and a
                // null result counts as 0.0.
                NumberSettingsField(
                    label = "Tarifa bruta mínima por km total",
                    value = state.value.minimumGrossPerTotalKm,
                    helper = "Tarifa dividida entre recogida más trayecto. Debe ser mayor que cero para habilitar acciones.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(minimumGrossPerTotalKm = value) } },
                )
                // The bands are kept in the draft as one string, and onRulesChange replaces it
                // whole. The same string is parsed with parseDistanceFareRules for the hint below,
                // where a null result counts as no rules.
                DistanceFareRulesEditor(
                    rules = state.value.distanceRateBands,
                    currency = state.value.currency,
                    onRulesChange = remember(state) { { value: String -> state.value = state.value.copy(distanceRateBands = value) } },
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                )
                NumberSettingsField(
                    label = "Ingreso bruto mínimo por hora",
                    value = state.value.minimumGrossPerHour,
                    helper = "0 lo desactiva. Si lo activas, la app exige que inDrive muestre tiempos seguros de recogida y trayecto.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(minimumGrossPerHour = value) } },
                )
                // Sin tarifa por km ni reglas por distancia no hay acciones posibles
                if (state.value.automationMode != AutomationMode.OBSERVE &&
                    (parseDecimal(state.value.minimumGrossPerTotalKm) ?: 0.0) <= 0.0 &&
                    (parseDistanceFareRules(state.value.distanceRateBands) ?: emptyList()).isEmpty()
                ) {
                    // Shown only when all three conditions hold: the mode is anything other than
                    // OBSERVE, the per-km value parses to zero, a negative number or null, and the
                    // bands parse to null or an empty list. For example, with the mode not
                    // OBSERVE, per-km text "0" and bands that yield an empty list, the hint
                    // appears. Typing "0.10" makes the parsed value 0.1, which is above zero, so
                    // the hint disappears on the next recomposition.
                    Text(
                        text = "Para mostrar el botón flotante, este valor debe ser mayor que 0. Para la prueba puedes usar 0.10.",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // Client-filter section: two numeric thresholds, each written back with its own copy
            // call.
            2 -> {
                NumberSettingsField(
                    label = "Calificación mínima",
                    value = state.value.minimumRating,
                    helper = "Calificación mínima del cliente. Si no hay calificación visible, la app no actúa por seguridad.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(minimumRating = value) } },
                )
                NumberSettingsField(
                    label = "Viajes mínimos del cliente",
                    value = state.value.minimumCompletedRides,
                    helper = "0 permite clientes nuevos. Un valor mayor exige que inDrive muestre al menos esa cantidad de viajes.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(minimumCompletedRides = value) } },
                )
            }
            // Distance and route section. Every field follows the same pattern: it reads one draft
            // string and replaces the draft with a copy that changes only that property.
            3 -> {
                NumberSettingsField(
                    label = "Recogida máxima estando libre (km)",
                    value = state.value.maximumPickup,
                    helper = "Distancia máxima desde tu ubicación hasta el punto de recogida cuando no llevas otro pedido. Valor inicial recomendado para moto: 2.5 km. Con pedidos activos no se usa este límite: mandan el desvío y el retraso configurados.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(maximumPickup = value) } },
                )
                NumberSettingsField(
                    label = "Recogida máxima (minutos)",
                    value = state.value.maximumPickupMinutes,
                    helper = "0 significa sin límite. Si defines un valor, la app necesita leer el tiempo de recogida antes de actuar.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(maximumPickupMinutes = value) } },
                )
                NumberSettingsField(
                    label = "Distancia mínima del viaje (km)",
                    value = state.value.minimumTrip,
                    helper = "0 significa sin mínimo. Sirve para evitar recorridos demasiado cortos.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(minimumTrip = value) } },
                )
                NumberSettingsField(
                    label = "Distancia máxima del viaje (km)",
                    value = state.value.maximumTrip,
                    helper = "0 significa sin límite. Es una protección adicional al precio mínimo por km total.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(maximumTrip = value) } },
                )
                NumberSettingsField(
                    label = "Desvío cercano tolerable con pedido (km)",
                    value = state.value.nearbyDetourTolerance,
                    helper = "Máximo de kilómetros adicionales que puede agregar una solicitud al combinarla con tus pedidos activos.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(nearbyDetourTolerance = value) } },
                )
                // As with the other fields where 0 means off, the zero case is described only in
                // the helper text. The stored value is whatever string the field emits.
                NumberSettingsField(
                    label = "Retraso máximo al pedido activo (minutos)",
                    value = state.value.maximumActiveDeliveryDelayMinutes,
                    helper = "0 significa sin límite de retraso. Si colocas un valor mayor, la nueva solicitud se descarta cuando retrasa una entrega activa más de ese tiempo estimado.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(maximumActiveDeliveryDelayMinutes = value) } },
                )
                NumberSettingsField(
                    label = "Retroceso máximo con pedido activo (km)",
                    value = state.value.maximumActiveRouteBacktrack,
                    helper = "Máximo que el nuevo origen puede quedar detrás de tu dirección actual. Valor inicial de prueba: 1.3 km. Un origen lateral se evalúa con el desvío y el retraso, no se bloquea solo por esta regla.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(maximumActiveRouteBacktrack = value) } },
                )
                // Static note with no state reads, drawn after the six route fields.
                Text(
                    text = "ENRUTA BOT prueba los órdenes posibles respetando siempre recoger antes de entregar y evita retrocesos excesivos.",
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            4 -> {
                // The zones are one comma-separated string edited as free text. Unlike sections 5
                // and 6, no list editor is used for them here.
                SettingsTextField(
                    label = "Zonas excluidas, separadas por coma",
                    value = state.value.excludedZones,
                    placeholder = null,
                    helper = "Palabras que, si aparecen en el destino, bloquean la recomendación. Ejemplo: Pimentel, Aeropuerto.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(excludedZones = value) } },
                )
            }
            5 -> {
                // KeywordListEditor receives the whole keyword string and returns a complete new
                // string through onItemsChange, which replaces blockedKeywords in one copy.
                KeywordListEditor(
                    items = state.value.blockedKeywords,
                    label = "Palabra o frase para bloquear",
                    addActionLabel = "Agregar palabra bloqueada",
                    title = "Palabras bloqueadas",
                    helper = "Si una palabra o frase aparece en la descripción, origen o destino, la solicitud se rechaza. Ejemplos: comprar, hacer cola, pagar primero.",
                    onItemsChange = remember(state) { { value: String -> state.value = state.value.copy(blockedKeywords = value) } },
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                )
            }
            6 -> {
                // Detecciones demasiado genéricas que pueden aparecer en comentarios ajenos a pasajeros
                val riskyWords = state.value.passengerTransportKeywords
                    .split(',', '\n')
                    .map { it.trim().lowercase(Locale.ROOT) }
                    .filter { setOf("yo", "y o", "persona", "transporte").contains(it) }
                    .distinct()
                // riskyWords splits the keyword string on commas and newlines, trims and
                // lowercases each piece with Locale.ROOT, keeps only exact matches from the
                // four-entry set and removes duplicates. Example: "Persona, viaje\n persona ,YO"
                // becomes persona, viaje, persona, yo, then persona, persona, yo, then persona,
                // yo. Because only the ends are trimmed, "y o" matches only with its inner space
                // intact.
                if (!state.value.passengerWordsWarningAcknowledged && riskyWords.isNotEmpty()) {
                    // Once passengerWordsWarningAcknowledged is true, the warning stays hidden
                    // whatever the list holds. This code only reads that flag and never sets it.
                    // joinToString separates entries with ", ", so the example above reads
                    // "Atención: persona, yo puede aparecer…".
                    Text(
                        text = "Atención: " + riskyWords.joinToString() + " puede aparecer en comentarios que no son pasajeros. El historial siempre indicará qué frase produjo el bloqueo.",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The editor is drawn after the warning and edits the same string the warning just
                // scanned. An edit replaces the draft, and the warning is recomputed on the next
                // recomposition.
                KeywordListEditor(
                    items = state.value.passengerTransportKeywords,
                    label = "Palabra o frase de pasajero",
                    addActionLabel = "Agregar detección de pasajero",
                    title = "Detección de pasajeros",
                    helper = "Se comparan palabras o frases completas, sin distinguir mayúsculas ni tildes. Agrega una por fila y elimina las que no necesites.",
                    onItemsChange = remember(state) { { value: String -> state.value = state.value.copy(passengerTransportKeywords = value) } },
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                )
            }
            else -> {
                // Special-rule section, reached by any id outside 0 to 6. Headings and dividers
                // split it into identification, minimums and two switches.
                Text(
                    text = "Identificación",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                // specialName is stored as typed, even when blank. This section still draws every
                // special field whatever the name holds.
                SettingsTextField(
                    label = "Nombre de la regla especial",
                    value = state.value.specialName,
                    placeholder = null,
                    helper = "Déjalo vacío para desactivar esta regla.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(specialName = value) } },
                )
                // specialKeywords is edited through the same list editor as sections 5 and 6 and
                // written back as one string.
                KeywordListEditor(
                    items = state.value.specialKeywords,
                    label = "Palabra o frase especial",
                    addActionLabel = "Agregar palabra especial",
                    title = "Palabras de servicio especial",
                    helper = "Si alguna aparece en el origen, destino o descripción, se aplican los mínimos especiales configurados.",
                    onItemsChange = remember(state) { { value: String -> state.value = state.value.copy(specialKeywords = value) } },
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                )
                // The three dividers in this section all use the outline color at 35% opacity.
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f))
                Text(
                    text = "Mínimos especiales",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall,
                )
                Text(
                    text = "Cuando la regla coincide, estos valores elevan los mínimos generales si son mayores.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // The three special minimums follow the same string-field pattern as section 1.
                // Their zero behaviour is stated only in the helper texts and is not checked here.
                NumberSettingsField(
                    label = "Tarifa mínima especial",
                    value = state.value.specialMinimumFare,
                    helper = "0 conserva la tarifa mínima general.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(specialMinimumFare = value) } },
                )
                NumberSettingsField(
                    label = "Mínimo especial por km",
                    value = state.value.specialMinimumPerKm,
                    helper = "0 conserva el cálculo general por distancia.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(specialMinimumPerKm = value) } },
                )
                NumberSettingsField(
                    label = "Mínimo especial por hora",
                    value = state.value.specialMinimumPerHour,
                    helper = "0 lo desactiva. Requiere tiempos visibles y verificables.",
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                    onValueChange = remember(state) { { value: String -> state.value = state.value.copy(specialMinimumPerHour = value) } },
                )
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f))
                // Switch rows take Boolean setters, remembered on state like the string setters,
                // and copy a single flag into the draft.
                SettingsSwitchRow(
                    title = "Permitir paradas",
                    subtitle = "Solo afecta solicitudes que coincidan con esta regla especial.",
                    checked = state.value.specialAllowStops,
                    onCheckedChange = remember(state) { { value: Boolean -> state.value = state.value.copy(specialAllowStops = value) } },
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                )
                HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f))
                // Same setter pattern for the confirmation flag. Only the draft changes here; no
                // confirmation or announcement runs from this code.
                SettingsSwitchRow(
                    title = "Confirmar siempre",
                    subtitle = "Espera tu toque y anuncia: “Servicio especial, esperando tu confirmación”.",
                    checked = state.value.specialRequireConfirmation,
                    onCheckedChange = remember(state) { { value: Boolean -> state.value = state.value.copy(specialRequireConfirmation = value) } },
                    onRequestUnsavedWarning = onRequestUnsavedWarning,
                )
            }
        }
    }
}
