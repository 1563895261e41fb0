/*
 * Chooses the locked-screen layout from the current license status and wires each button to the
 * caller's callbacks. Inputs and selections live in MutableState holders that the caller passes
 * in, and this class only reads and writes them. Because their values are read during composition,
 * Compose redraws the screen when they change. Expired licenses that come with plans get a small
 * payment flow: pick a plan, pick a method, type a reference, then send all three through
 * onSendPayment.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import download.ui.DownloadScreens
import java.util.Locale
import app.delivery.LicenseState
import app.delivery.LicenseStatus

/** Renders the locked license/update screen for every access status. */
class LicenseScreenContent(
    private val licenseInfo: LicenseState,
    private val onUpdate: () -> Unit,
    private val onRecheck: () -> Unit,
    private val updateButtonContent: () -> Unit,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val onSubmitCredentials: (String, String) -> Unit,
    private val referenceState: MutableState<String>,
    private val selectedPlanState: MutableState<Long?>,
    private val onSendPayment: (Long?, String?, String?) -> Unit,
    private val selectedMethodState: MutableState<String?>,
    private val onUseOtherAccount: () -> Unit
) {
    @Composable
    operator fun invoke(card: ColumnScope) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each branch handles one status. The else branch leaves the padded column empty for
            // any status not listed here.
            when (licenseInfo.status) {
                LicenseStatus.CHECKING -> DialogScreens.ShutdownAction(licenseInfo.message)
                // The submit lambda reads emailState and passwordState at click time, so it sends
                // what the user last typed rather than the values present when this frame was
                // composed.
                LicenseStatus.UNACTIVATED -> DialogScreens.CredentialsForm(emailState.value, passwordState.value, licenseInfo.message, { emailState.value = it }, { passwordState.value = it }, { onSubmitCredentials(emailState.value, passwordState.value) })
                LicenseStatus.NETWORK_REQUIRED -> {
                    DialogScreens.StatusTitle("Conéctate para continuar", licenseInfo.message)
                    DialogScreens.PrimaryButton("Reintentar", onRecheck)
                    // The switch-account option depends on a non-blank phone. With a blank phone
                    // only the retry button shows.
                    if (licenseInfo.phone.isNotBlank()) DialogScreens.SecondaryButton("Usar otra cuenta", onUseOtherAccount)
                }
                LicenseStatus.EXPIRED,
                LicenseStatus.SUSPENDED -> {
                    // Expired and suspended accounts share one layout. Only expired accounts can
                    // see the plan picker and payment form, and both keep the recheck and
                    // switch-account buttons below.
                    val expired = licenseInfo.status == LicenseStatus.EXPIRED
                    DialogScreens.StatusTitle(if (expired) "Tu licencia venció" else "Cuenta suspendida", licenseInfo.message)
                    if (licenseInfo.userName.isNotBlank()) DialogScreens.StatusBody(licenseInfo.userName + " · " + licenseInfo.phone)
                    if (expired && licenseInfo.plans.isNotEmpty()) {
                        Text("Elige un plan para continuar", color = DialogScreens.Accent, fontWeight = FontWeight.SemiBold)
                        // Clicking a plan stores its id. A plan is drawn filled and with the
                        // selected border only while its id equals the stored one. Choosing
                        // another plan moves the highlight, and clicking the same plan again
                        // leaves it selected.
                        licenseInfo.plans.forEach { plan ->
                            Button({ selectedPlanState.value = plan.id }, Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), colors = ButtonDefaults.buttonColors(containerColor = if (selectedPlanState.value == plan.id) Color(0xFFE9F7C8) else Color.Transparent, contentColor = DialogScreens.Accent), border = BorderStroke(1.5.dp, if (selectedPlanState.value == plan.id) DialogScreens.SelectedBorder else DialogScreens.BorderColor)) { DialogScreens.PlanContent(plan) }
                        }
                        if (licenseInfo.paymentInstructions.isNotBlank()) Text(licenseInfo.paymentInstructions, color = DialogScreens.Muted, style = MaterialTheme.typography.bodyMedium)
                        // When licenseInfo.paymentMethods is empty, transfer and cash are offered
                        // instead.
                        Column(horizontalAlignment = Alignment.Start) {
                            (licenseInfo.paymentMethods.ifEmpty { listOf("transfer", "cash") }).forEach { method ->
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // The radio compares and stores the raw method code, so
                                    // selectedMethodState holds the code and not the displayed
                                    // label.
                                    RadioButton(selected = selectedMethodState.value == method, onClick = { selectedMethodState.value = method }, colors = RadioButtonDefaults.colors(selectedColor = DialogScreens.SelectedBorder))
                                    // Known codes are matched after lowercasing with Locale.ROOT,
                                    // which keeps the match independent of the device language.
                                    // Unknown codes keep their original case, with underscores
                                    // turned into spaces and the first letter capitalized. For
                                    // example, "bank_deposit" shows as "Bank deposit" and
                                    // "BANK_DEPOSIT" as "BANK DEPOSIT".
                                    Text(method.lowercase(Locale.ROOT).let { when (it) { "yape" -> "Yape"; "plin" -> "Plin"; "mercado_pago" -> "Mercado Pago"; "daviplata" -> "DaviPlata"; "nequi" -> "Nequi"; "pix" -> "PIX"; "spei" -> "SPEI"; "paypal" -> "PayPal"; "cash" -> "Efectivo"; "transfer" -> "Transferencia"; else -> method.replace('_', ' ').replaceFirstChar { c -> c.uppercase(Locale.ROOT) } } }, color = DialogScreens.Accent)
                                }
                            }
                        }
                        DialogScreens.ReferenceField(referenceState.value, { referenceState.value = it }, "Número de operación o referencia") { Text("Ej. 123456") }
                        // Sending requires a selected plan and a non-blank reference but no
                        // method, so onSendPayment can receive a null method. All three values are
                        // read at click time.
                        DialogScreens.PrimaryButton("Enviar pago para aprobación", { onSendPayment(selectedPlanState.value, selectedMethodState.value, referenceState.value) }, enabled = selectedPlanState.value != null && referenceState.value.isNotBlank())
                    }
                    // Shown for both expired and suspended accounts, whether or not the payment
                    // form appeared.
                    DialogScreens.PrimaryButton("Ya renové · comprobar", onRecheck)
                    DialogScreens.SecondaryButton("Usar otra cuenta", onUseOtherAccount)
                }
                LicenseStatus.UPDATE_REQUIRED -> {
                    val latest = licenseInfo.latestVersionName
                    // When latestVersionName is blank, the message falls back to a generic phrase
                    // instead of naming a version.
                    DialogScreens.StatusTitle("Debes actualizar para continuar", "La versión instalada quedó por debajo de la mínima permitida. Instala " + (if (latest.isBlank()) "la versión actual" else latest) + "; hasta entonces ENRUTA BOT permanecerá cerrado y no automatizará servicios.")
                    DialogScreens.StatusNote(licenseInfo.message)
                    // The download widget receives the whole license state and triggers onUpdate.
                    DownloadScreens.DownloadStatusScreen(licenseInfo, "Actualizar ahora", false, Modifier.fillMaxWidth(), onUpdate)
                    DialogScreens.SecondaryButton("Comprobar de nuevo", onRecheck)
                    // This button runs updateButtonContent, not onUpdate.
                    Button(updateButtonContent, Modifier.fillMaxWidth().height(54.dp), shape = RoundedCornerShape(17.dp), colors = ButtonDefaults.buttonColors(contentColor = DialogScreens.Muted), border = BorderStroke(1.5.dp, DialogScreens.BorderColor)) { Text("Cerrar aplicación") }
                }
                LicenseStatus.UNAUTHORIZED_BUILD -> {
                    DialogScreens.StatusTitle("Instalación no autorizada", licenseInfo.message)
                    DialogScreens.StatusNote("La licencia y las acciones automáticas permanecen bloqueadas en esta instalación.")
                }
                else -> {}
            }
        }
    }
}
