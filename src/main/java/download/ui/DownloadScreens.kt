/*
 * Draws a button that starts an update download, with a line of text below it for the download's
 * current stage. The download state is held here and handed to the click task, and this composable
 * renders whichever stage it holds. The button stays disabled while a stage is in progress or the
 * update data is incomplete. The Java-callable entry points wrap the two composables, and two
 * helpers turn Android key events into an action code and a key value.
 */
package download.ui

import android.view.KeyEvent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import R.emit
import app.ui.SaveActionHandler
import app.ui.ToggleAction2
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.delivery.LicenseState
import app.location.RideActionTask
import input.KeyCodes
import app.release.ConnectingState
import app.release.DownloadState
import app.release.DownloadingState
import app.release.FailedResult
import app.release.InstallConfirmState
import app.release.InstallerOpenState
import app.release.UpdateClient
import app.release.VerifyingState

object DownloadScreens {
  @Composable
  fun DownloadStatusScreen(
    state: LicenseState,
    label: String,
    filled: Boolean = false,
    modifier: Modifier = Modifier.fillMaxWidth(),
    onFinished: () -> Unit = {},
  ) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One client per application context, reused across recompositions.
    val client = remember(context.applicationContext) { UpdateClient(context.applicationContext) }
    val key = state.updateUrl
    val username = state.updateApkSha256
    val expectedSizeBytes = state.updateApkSizeBytes
    // Keyed on the update's URL, hash and size, so a change to any of them drops the earlier
    // download state.
    val downloadState =
      remember(key, username, expectedSizeBytes) { mutableStateOf<DownloadState?>(null) }
    // Only these four stages count as busy; after a confirmation request, after a failure, or
    // before any click, the button can be pressed again.
    val isBusy =
      downloadState.value is ConnectingState ||
        downloadState.value is DownloadingState ||
        downloadState.value is VerifyingState ||
        downloadState.value is InstallerOpenState
    // A download can only start with a URL, a hash and a known size
    val canStart = !key.isBlank() && !username.isBlank() && expectedSizeBytes > 0L
    val onClick =
      remember(onFinished, client, downloadState, scope, state) {
        RideActionTask(onFinished, client, label, scope, downloadState, state, 4)
      }

    // The last boolean is inverted for the spinner color: a filled button gets the onPrimary color
    // and an outlined one the primary color.
    if (filled) {
      Button(onClick = { onClick() }, modifier = modifier, enabled = !isBusy && canStart) {
        DownloadStatusRow(isBusy, label, false, R.p(currentComposer), 0)
      }
    } else {
      OutlinedButton(onClick = { onClick() }, modifier = modifier, enabled = !isBusy && canStart) {
        DownloadStatusRow(isBusy, label, true, R.p(currentComposer), 0)
      }
    }

    when (val currentState = downloadState.value) {
      ConnectingState -> {
        Text("Conectando con el servidor seguro…")
      }
      is DownloadingState -> {
        val downloaded = currentState.downloadedBytes
        val total = currentState.totalBytes
        // Uses integer division, clamped to 0..100, and gives 0 when the total is unknown:
        // 52,428,800 of 104,857,600 bytes gives 50.
        val progress = if (total > 0L) (100L * downloaded / total).coerceIn(0L, 100L) else 0L
        // Divides bytes by 1,048,576 and shows one decimal, so 52,428,800 bytes shows as 50.0 MB;
        // the decimal separator follows the default locale.
        val downloadedText = "%.1f MB".format(downloaded / 1048576.0)
        val totalText = "%.1f MB".format(currentState.totalBytes / 1048576.0)
        Text("Descargando ${progress}% · $downloadedText de $totalText")
      }
      VerifyingState -> {
        Text("Verificando hash, paquete y certificado…")
      }
      InstallerOpenState -> {
        Text("APK verificado. Abriendo el instalador de Android…")
      }
      InstallConfirmState -> {
        Text("APK verificado. Confirma la instalaci\u00f3n en Android.")
      }
      is FailedResult -> {
        Text(currentState.message, color = MaterialTheme.colorScheme.error)
      }
      // No text appears before the first click or after a change of key resets the state.
      null -> {}
    }
  }

  /**
   * Shows a 22 dp spinner while busy and the plain label otherwise.
   */
  @Composable
  fun StatusMessage(isBusy: Boolean, text: String, isUpdate: Boolean) {
    if (isBusy) {
      CircularProgressIndicator(
        modifier = Modifier.size(22.dp),
        color = if (isUpdate) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
        strokeWidth = 2.dp,
      )
    } else {
      Text(text)
    }
  }

  // DownloadStatusScreen and StatusMessage in the form Java calls; SaveActionHandler and ToggleAction2 are their restart blocks
  @JvmStatic
  fun DownloadItemRow(state: LicenseState, label: String, filled: Boolean, modifier: d0.o_2, onFinished: () -> Unit, composer: R.p, changed: Int, defaults: Int) {
    val c = composer.W(-1478296311)
    c.emit { DownloadStatusScreen(state, label, filled, d0.realModifier(modifier), onFinished) }
    c.t()?.d = SaveActionHandler(state, label, filled, modifier, onFinished, changed, defaults)
  }

  @JvmStatic
  fun DownloadStatusRow(isBusy: Boolean, text: String, isUpdate: Boolean, composer: R.p, changed: Int) {
    val c = composer.W(-1478296312)
    c.emit { StatusMessage(isBusy, text, isUpdate) }
    c.t()?.d = ToggleAction2(changed, text, isBusy, isUpdate)
  }

  /**
   * Maps a down action to 2, an up action to 1, and any other action to 0.
   */
  @JvmStatic
  fun keyEventActionType(event: KeyEvent): Int {
    return when (event.action) {
      KeyEvent.ACTION_DOWN -> 2
      KeyEvent.ACTION_UP -> 1
      else -> 0
    }
  }

  /**
   * Converts the Android key code into the Long key value through KeyCodes.
   */
  @JvmStatic
  fun keyCodeToKey(event: KeyEvent): Long {
    return KeyCodes.fromNativeKeyCode(event.keyCode)
  }
}
