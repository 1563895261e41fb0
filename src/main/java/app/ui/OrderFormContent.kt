/*
 * A Compose sheet for creating or editing a delivery order. It has a fixed header with the title,
 * the pickup source and a close button, a scrolling body with the order inputs, and a fixed footer
 * with cancel and save. The caller owns every MutableState and this composable reads and writes
 * them directly, so each edit reaches the caller through those states on the next recomposition.
 * Pickup and dropoff render through the same LocationSection with the same set of states and
 * differ only in the isPickup flag. Save passes the editing id, the title and the current draft to
 * onSave and then hides the sheet, while cancel and close only hide it.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.AnchorDelivery
import app.delivery.DeliverySource
import app.delivery.GooglePlacesSettings
import app.delivery.OrderDraft
import app.delivery.RegionalSettings
import app.ui.PickerState

/**
 * A null editingOrderId marks a new order, and the id is handed back unchanged to onSave. Most
 * search states are typed Any? and are only forwarded to LocationSection; activeSearch is also
 * read here, and a non-null value disables saving.
 */
@Composable
fun OrderFormContent(
    editingOrderId: MutableState<String?>,
    pickupSource: MutableState<DeliverySource>,
    showForm: MutableState<Boolean>,
    delivery: AnchorDelivery?,
    currencyCode: String,
    infoMessage: MutableState<String?>,
    orderTitle: MutableState<String>,
    hasLocationPermission: Boolean,
    placesSettings: GooglePlacesSettings?,
    onSearchPlace: (Any?, Any?, Any?) -> Unit,
    context: Context,
    regional: RegionalSettings?,
    pickupLauncher: PickerState?,
    form: MutableState<OrderDraft>,
    onPinChange: (Any?, Any?) -> Unit,
    dropoffLauncher: PickerState?,
    activeSearch: MutableState<Any?>,
    searchQuery: MutableState<Any?>,
    searchResults: MutableState<Any?>,
    pickupAddress: MutableState<Any?>,
    dropoffAddress: MutableState<Any?>,
    searchError: MutableState<Any?>,
    onDeliveryClick: () -> Unit,
    paymentAmount: MutableState<String>,
    onSave: (String?, String, OrderDraft) -> Unit
) {
    // navigationBarsPadding and imePadding inset the sheet so it stays above the system navigation
    // bar and the on-screen keyboard.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 12.dp)
            .navigationBarsPadding()
            .imePadding(),
        shape = RoundedCornerShape(20.dp),
        color = Color.White,
        contentColor = Color(0xFF1B1D1A),
        tonalElevation = 2.dp,
        shadowElevation = 10.dp
    ) {
        // The full-size column lets the weighted body below take the height left between the
        // header row and the footer row.
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, top = 14.dp, end = 8.dp, bottom = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Surface(
                    modifier = Modifier.size(40.dp),
                    shape = RoundedCornerShape(11.dp),
                    color = Color(0xFFEAF2E4)
                ) {
                    HeaderIcon()
                }
                // weight(1f) gives the text column the width left over after the 40dp icon tile
                // and the close button.
                Column(modifier = Modifier.weight(1f)) {
                    // The heading switches between the new-order and edit-order text only on
                    // whether editingOrderId is null.
                    Text(
                        text = if (editingOrderId.value == null) "Nuevo pedido" else "Editar pedido",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleLarge
                    )
                    Text(
                        text = "Completa la recogida y la entrega",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.size(5.dp))
                    // Only the current pickupSource value is shown here; the state itself goes to
                    // both LocationSection calls, which receive it writable.
                    DeliverySourceSection(pickupSource.value)
                }
                // Closing only hides the sheet and resets no state, so reopening shows the same
                // draft unless the caller clears it.
                IconButton(onClick = { showForm.value = false }) {
                    CloseIcon()
                }
            }
            HorizontalDivider()
            // weight(1f) comes before verticalScroll so the body gets a bounded height and scrolls
            // inside it, keeping the footer buttons in view.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The value is copied to a local because a MutableState property cannot be
                // smart-cast to non-null between the check and the use.
                val message = infoMessage.value
                if (message != null) {
                    Card(
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer)
                    ) {
                        Text(text = message)
                    }
                }
                OutlinedTextField(
                    value = orderTitle.value,
                    onValueChange = { orderTitle.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { OrderTitleLabel() },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp)
                )
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    border = BorderStroke(1.dp, Color(0xFFD9DED5))
                ) {
                    // Pickup card; the dropoff card below passes exactly the same arguments except
                    // isPickup, so any pickup or dropoff difference comes from that flag alone.
                    LocationSection(
                        isPickup = true,
                        hasLocationPermission = hasLocationPermission,
                        placesSettings = placesSettings,
                        onSearchPlace = onSearchPlace,
                        context = context,
                        regional = regional,
                        pickupLauncher = pickupLauncher,
                        form = form,
                        onPinChange = onPinChange,
                        dropoffLauncher = dropoffLauncher,
                        activeSearch = activeSearch,
                        searchQuery = searchQuery,
                        infoMessage = infoMessage,
                        searchResults = searchResults,
                        pickupAddress = pickupAddress,
                        dropoffAddress = dropoffAddress,
                        pickupSource = pickupSource,
                        searchError = searchError
                    )
                }
                // Dropoff card; only isPickup = false and a slightly different border colour set
                // it apart from the pickup card.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    border = BorderStroke(1.dp, Color(0xFFD9DEE3))
                ) {
                    LocationSection(
                        isPickup = false,
                        hasLocationPermission = hasLocationPermission,
                        placesSettings = placesSettings,
                        onSearchPlace = onSearchPlace,
                        context = context,
                        regional = regional,
                        pickupLauncher = pickupLauncher,
                        form = form,
                        onPinChange = onPinChange,
                        dropoffLauncher = dropoffLauncher,
                        activeSearch = activeSearch,
                        searchQuery = searchQuery,
                        infoMessage = infoMessage,
                        searchResults = searchResults,
                        pickupAddress = pickupAddress,
                        dropoffAddress = dropoffAddress,
                        pickupSource = pickupSource,
                        searchError = searchError
                    )
                }
                // The delivery object only decides whether this card appears; the card content
                // receives the click callback and the form state, not the delivery itself.
                if (delivery != null) {
                    Card(
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
                    ) {
                        DeliveryCardContent(onDeliveryClick, form)
                    }
                }
                // Each keystroke writes the raw text to both paymentAmount and form.payment,
                // unparsed, so the two stay equal; typing "12.5" stores "12.5" in both. The label
                // embeds currencyCode, for example "Pago (EUR) · opcional".
                AmountField(
                    label = "Pago ($currencyCode) · opcional",
                    value = paymentAmount.value,
                    modifier = Modifier.fillMaxWidth(),
                    onValueChange = {
                        paymentAmount.value = it
                        form.value = form.value.copy(payment = it)
                    }
                )
                Text(
                    text = "Estado del cobro",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    color = MaterialTheme.colorScheme.secondaryContainer
                ) {
                    PaymentStatusOptions(currencyCode, form)
                }
                Text(
                    text = "Ayuda para comentarios",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = "Toca una o varias opciones para completar las notas.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                // chunked(3) splits the suggestions into rows of at most three; seven entries give
                // rows of 3, 3 and 1. Each chip has weight(1f), so a short last row stretches its
                // chips over the full width.
                noteSuggestions.chunked(3).forEach { rowOptions ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        for (option in rowOptions) {
                            // An option counts as selected when it already appears among the comma-separated notes
                            val selected = form.value.notes.split(',').any { it.trim().equals(option, ignoreCase = true) }
                            // The toggle rebuilds the note list from the trimmed, non-empty comma
                            // parts, then drops every case-insensitive match or appends the
                            // option, and joins with ", ". For notes "a,,b": tapping "B" gives
                            // "a", tapping "c" gives "a, b, c". Free text is kept, but its comma
                            // spacing is normalised on any tap.
                            NoteChip(
                                text = option,
                                selected = selected,
                                onClick = {
                                    val current = form.value.notes.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                                    val updated = if (current.any { it.equals(option, ignoreCase = true) }) {
                                        current.filterNot { it.equals(option, ignoreCase = true) }
                                    } else {
                                        current + option
                                    }
                                    form.value = form.value.copy(notes = updated.joinToString(", "))
                                },
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
                // Typing here changes the same notes string, so chip selection, which is computed
                // from that string on each recomposition, follows the typed text.
                OutlinedTextField(
                    value = form.value.notes,
                    onValueChange = { form.value = form.value.copy(notes = it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { NotesLabel() },
                    minLines = 3
                )
                // This hint appears whenever canSave() is false, the same check that disables the
                // save button.
                if (!form.value.canSave()) {
                    Text(
                        text = "Confirma el pin de recogida y el pin de entrega para guardar. Los nombres son solo informativos.",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            HorizontalDivider()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Cancel behaves like the close icon: it hides the sheet and leaves the title, the
                // form and the payment as they are.
                OutlinedButton(
                    onClick = { showForm.value = false },
                    modifier = Modifier.weight(1f).heightIn(min = 46.dp),
                    shape = RoundedCornerShape(10.dp)
                ) {
                    CancelLabel()
                }
                // onSave gets the editing id, the title and the draft before the sheet is hidden.
                // Because onSave returns Unit, the sheet closes whatever the save does. The button
                // also stays disabled while activeSearch is non-null, even when canSave() is true.
                Button(
                    onClick = {
                        onSave(editingOrderId.value, orderTitle.value, form.value)
                        showForm.value = false
                    },
                    modifier = Modifier.weight(1f).heightIn(min = 46.dp),
                    enabled = form.value.canSave() && activeSearch.value == null,
                    shape = RoundedCornerShape(10.dp)
                ) {
                    // The button text gets the editing id, so it can differ between creating and
                    // editing an order.
                    SaveButtonText(editingOrderId.value)
                }
            }
        }
    }
}
