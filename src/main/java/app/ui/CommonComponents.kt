package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.LicenseState
import R.emit

/** Screens shared by several parts of the app; Java calls them with the shrunk composer. */
object CommonComponents {
    /**
     * The licence gate: the whole screen, one card drawn by LicenseScreenContent for the state's
     * status. The typed fields (phone, code, payment reference, chosen plan and method) live here,
     * so they survive the state's changes while the gate stays up. ComposableBinder mode 0 is its
     * restart block, with the arguments in this order.
     */
    @JvmStatic
    fun LicenseScreen(
        license: LicenseState,
        onSubmitCredentials: (String, String) -> Unit,
        onUpdate: () -> Unit,
        onRecheck: () -> Unit,
        onSendPayment: (Long?, String?, String?) -> Unit,
        onClose: () -> Unit,
        onUseOtherAccount: () -> Unit,
        composer: R.p,
        changed: Int,
    ) = composer.emit {
        val phone = remember { mutableStateOf("") }
        val code = remember { mutableStateOf("") }
        val reference = remember { mutableStateOf("") }
        val plan = remember { mutableStateOf<Long?>(null) }
        val method = remember { mutableStateOf<String?>(null) }
        val content = LicenseScreenContent(license, onUpdate, onRecheck, onClose, phone, code, onSubmitCredentials, reference, plan, onSendPayment, method, onUseOtherAccount)
        Column(Modifier.fillMaxSize().background(Color(0xFFEFF6F1)).verticalScroll(rememberScrollState()).padding(16.dp)) {
            Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(28.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
                content(this)
            }
        }
    }

    /** A section's title, as the sections whose screens are not built yet show it. ScreenRenderer is its restart block. */
    @JvmStatic
    fun SectionTitle(text: String, composer: R.p, changed: Int) {
        val c = composer.W(-1650473128)
        c.emit { Text(text, Modifier.padding(20.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall) }
        c.t()?.d = ScreenRenderer(text, changed)
    }

    // the plain texts whose restart blocks are TextFieldRenderer and LogActionInvoker (modes 0, 1)
    @JvmStatic
    fun LabeledValue(label: String, value: String, composer: R.p, changed: Int) {
        val c = composer.W(-1650473129)
        c.emit {
            Column(Modifier.padding(vertical = 4.dp)) {
                Text(label, style = MaterialTheme.typography.labelMedium)
                Text(value, fontWeight = FontWeight.SemiBold)
            }
        }
        c.t()?.d = TextFieldRenderer(label, changed, value)
    }

    @JvmStatic
    fun InfoText(text: String, composer: R.p, changed: Int) {
        val c = composer.W(-1650473130)
        c.emit { Text(text, style = MaterialTheme.typography.bodyMedium) }
        c.t()?.d = LogActionInvoker(text, changed, 0)
    }

    @JvmStatic
    fun HintText(text: String, composer: R.p, changed: Int) {
        val c = composer.W(-1650473131)
        c.emit { Text(text, style = MaterialTheme.typography.bodySmall) }
        c.t()?.d = LogActionInvoker(text, changed, 1)
    }

    // a dialog asking for one text: the field edits text through onChange, the action button hands the text on, dismissing calls onDismiss; DialogAction mode 0 is its restart block
    @JvmStatic
    fun InputDialog(title: String, text: String, actionLabel: String, onChange: (String) -> Unit, onAction: (String) -> Unit, onDismiss: () -> Unit, composer: R.p, changed: Int) {
        val c = composer.W(-1650473132)
        c.emit {
            androidx.compose.material3.AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = { androidx.compose.material3.TextButton({ onAction(text) }) { Text(actionLabel) } },
                dismissButton = { androidx.compose.material3.TextButton(onDismiss) { Text("Cancelar") } },
                title = { Text(title) },
                text = { androidx.compose.material3.OutlinedTextField(text, onChange, Modifier.fillMaxWidth(), singleLine = true) },
            )
        }
        c.t()?.d = DialogAction(title, text, actionLabel, onChange, onAction, onDismiss, changed)
    }
}
