package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.delivery.SupportMessage
import com.rutarentable.app.RutaRentableApplication
import kotlinx.coroutines.launch

/** The SUPPORT section: the chat with support through the licence server (LicenseManager's support calls). */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun SupportScreen(app: RutaRentableApplication, modifier: Modifier) {
    val licenseManager = app.container.licenseManager
    val messages = remember { mutableStateOf(emptyList<SupportMessage>()) }
    val input = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val sending = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val sendFn: suspend (String) -> Result<SupportMessage> = licenseManager::sendSupportMessage
    LaunchedEffect(Unit) {
        licenseManager.loadSupportMessages().onSuccess { messages.value = it }.onFailure { error.value = it.message }
    }
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // the chat's header (OrderHelpContent's default kind) names the licensed user
        OrderHelpContent(licenseManager.state.collectAsState().value.userName, -1)()
        RouteScreens.supportMessage()
        LazyColumn(Modifier.weight(1f, fill = false), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(messages.value) { message ->
                Text((if (message.fromSupport) "Soporte: " else "Tú: ") + message.body)
            }
        }
        error.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        OutlinedTextField(input.value, { input.value = it }, Modifier.fillMaxWidth(), placeholder = RouteScreens.messageInputHint)
        Button(
            // the send goes through the code's own SendReference → AppActions.send
            { SendReference(scope, input, sending, sendFn as Function2<*, *, *>, messages as MutableState<List<*>>, error).invoke() },
            enabled = !sending.value && input.value.isNotBlank(),
        ) { Text(if (sending.value) "Enviando…" else "Enviar") }
    }
}
