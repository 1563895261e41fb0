/*
 * Draws the licence gate's pieces with shared colours and a common button shape that is 54 dp tall
 * with 17 dp corners. The sign-in form checks its own input and calls onSubmit only when both
 * values are present; the caller keeps the phone and code. The two @JvmStatic functions take an
 * explicit composer and change flags, emit their content through it, and then store a restart
 * object holding every argument except the composer, so the same call can be repeated.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.delivery.LicensePlan
import java.util.Locale
import R.emit

/** The pieces of the licence gate's card (LicenseScreenContent): titles, texts, buttons and the sign-in form. */
object DialogScreens {
    // the gate's colours: dark green text, lime border of the chosen plan, plain border, grey notes
    val Accent = Color(0xFF184D34)
    val SelectedBorder = Color(0xFF7CB518)
    val BorderColor = Color(0xFFC9D6CE)
    val Muted = Color(0xFF5F6F66)

    /** The wait while the licence is checked: a spinner and the state's message. */
    @Composable
    fun ShutdownAction(message: String) {
        // The spinner and the message sit 12 dp apart and are centred vertically.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(24.dp), color = Accent, strokeWidth = 2.dp)
            Text(message, color = Accent, style = MaterialTheme.typography.bodyLarge)
        }
    }

    /**
     * The sign-in form: phone and activation code. The button hands both on only when neither is
     * blank; otherwise the form says what is missing and sends nothing.
     */
    @Composable
    fun CredentialsForm(phone: String, code: String, message: String, onPhoneChange: (String) -> Unit, onCodeChange: (String) -> Unit, onSubmit: () -> Unit) {
        // The flag is remembered across recompositions and cleared on any edit of either field, so
        // the error line disappears as soon as the user types.
        val missing = remember { mutableStateOf(false) }
        StatusTitle("Activa tu cuenta", message)
        LabeledField("Teléfono", phone, { missing.value = false; onPhoneChange(it) }, KeyboardType.Phone)
        LabeledField("Código de activación", code, { missing.value = false; onCodeChange(it) }, KeyboardType.Text)
        if (missing.value) Text("Ingresa tu teléfono y tu código de activación.", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        // isBlank counts whitespace as empty; for example, phone "  " with code "abc" sets missing
        // and never calls onSubmit.
        PrimaryButton("Activar", { if (phone.isBlank() || code.isBlank()) missing.value = true else onSubmit() })
    }

    /**
     * The body line is drawn only when not blank, so an empty message from CredentialsForm leaves
     * just the title.
     */
    @Composable
    fun StatusTitle(title: String, body: String) {
        Text(title, color = Accent, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        if (body.isNotBlank()) StatusBody(body)
    }

    @Composable
    fun StatusBody(text: String) {
        Text(text, color = Accent, style = MaterialTheme.typography.bodyLarge)
    }

    /**
     * Blank text draws nothing, and no empty space is kept for it.
     */
    @Composable
    fun StatusNote(text: String) {
        if (text.isNotBlank()) Text(text, color = Muted, style = MaterialTheme.typography.bodyMedium)
    }

    @Composable
    fun PrimaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true) {
        // The height, corner radius and Accent fill match SecondaryButton and DialogActionButton,
        // so the buttons line up.
        Button(onClick, Modifier.fillMaxWidth().height(54.dp), enabled = enabled, shape = RoundedCornerShape(17.dp), colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = Color.White)) {
            Text(label, fontWeight = FontWeight.SemiBold)
        }
    }

    @Composable
    fun SecondaryButton(label: String, onClick: () -> Unit) {
        OutlinedButton(onClick, Modifier.fillMaxWidth().height(54.dp), shape = RoundedCornerShape(17.dp), border = BorderStroke(1.5.dp, BorderColor), colors = ButtonDefaults.outlinedButtonColors(contentColor = Accent)) {
            Text(label)
        }
    }

    /** A plan's name, duration and price (priceCents in minor units: 1500 reads 15.00). */
    @Composable
    fun PlanContent(plan: LicensePlan) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(plan.name, fontWeight = FontWeight.SemiBold)
                Text("${plan.durationDays} días", color = Muted, style = MaterialTheme.typography.bodySmall)
            }
            // Cents are divided by 100.0 and shown with two decimals using Locale.ROOT, so the
            // separator is always a dot; 1999 gives "19.99" and 5 gives "0.05", each placed after
            // the currency code and a space.
            Text(plan.currency + " " + String.format(Locale.ROOT, "%.2f", plan.priceCents / 100.0), fontWeight = FontWeight.Bold)
        }
    }

    @Composable
    fun ReferenceField(value: String, onValueChange: (String) -> Unit, label: String, placeholder: @Composable () -> Unit) {
        OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, placeholder = placeholder, singleLine = true)
    }

    @Composable
    private fun LabeledField(label: String, value: String, onValueChange: (String) -> Unit, type: KeyboardType) {
        // The keyboard type is the only thing that differs between the phone field and the code
        // field.
        OutlinedTextField(value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = type))
    }

    // a dialog's confirm button, error-coloured when isDanger and shown only when visible; DialogAction2 is its restart block
    @JvmStatic
    fun DialogActionButton(title: String, onConfirm: () -> Unit, visible: Boolean, isDanger: Boolean, composer: R.p, changed: Int, changed1: Int) {
        // Each @JvmStatic function uses its own fixed integer here; the two values must stay
        // distinct.
        val c = composer.W(1862447103)
        c.emit {
            // When not visible nothing is emitted, so onConfirm cannot be reached.
            if (visible) {
                // With isDanger the fill comes from the theme's error colour, otherwise from
                // Accent; the label stays white in both cases.
                Button(onConfirm, Modifier.fillMaxWidth().height(54.dp), shape = RoundedCornerShape(17.dp), colors = ButtonDefaults.buttonColors(containerColor = if (isDanger) MaterialTheme.colorScheme.error else Accent, contentColor = Color.White)) {
                    Text(title, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        // DialogAction2 receives the same title, callback, flags and change values; because of the
        // safe call, nothing is stored when c.t() returns null.
        c.t()?.d = DialogAction2(title, onConfirm, visible, isDanger, changed, changed1)
    }

    // an outlined text field with its label, placeholder, keyboard settings and trailing content; EditFieldAction is its restart block
    @JvmStatic
    fun LabeledTextField(label: String, onValueChange: (String) -> Unit, value: String, modifier: d0.l_2, placeholder: String, keyboardOptions: G.b0_2, keyboardActions: G.a0_2, trailing: Z.a_2?, composer: R.p, changed: Int, changed1: Int) {
        val c = composer.W(1862447104)
        c.emit {
            // The trailing slot is passed only when trailing is non-null, and the keyboard options
            // and actions are read from their wrappers' real fields.
            OutlinedTextField(
                value, onValueChange, modifier.fillMaxWidth(), label = { Text(label) }, placeholder = { Text(placeholder) },
                trailingIcon = trailing?.let { content -> { content.real.invoke(androidx.compose.runtime.currentComposer, 0) } },
                keyboardOptions = keyboardOptions.real, keyboardActions = keyboardActions.real, singleLine = true,
            )
        }
        // EditFieldAction keeps all arguments except the composer in the same order, so any new
        // parameter must be added there too.
        c.t()?.d = EditFieldAction(label, onValueChange, value, modifier, placeholder, keyboardOptions, keyboardActions, trailing, changed, changed1)
    }
}
