package app.ui

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import app.accessibility.zoom.SpaceAvailabilityState
import app.settings.SpaceManager
import com.rutarentable.app.RutaRentableApplication
import R.c0_2 as ShrunkState

/**
 * The SPACE section: the space as the device's profiles show it (StatusChecksContent), refreshed on every resume
 * (DisposableLifecycleEffect); the main copy offers to create the work profile while Android allows it, the worker copy
 * shows that it is managed from the main copy.
 */
@Composable
internal fun SpaceScreen(app: RutaRentableApplication, readOnly: Boolean, openSetup: Boolean, modifier: Modifier) {
    val context = LocalContext.current
    val manager = remember { SpaceManager(app) }
    val snapshot = remember { ShrunkState(mutableStateOf(manager.readState())) }
    val refreshKey = remember { ShrunkState(mutableStateOf(0)) }
    val message = remember { ShrunkState(mutableStateOf<String?>(null)) }
    val license by app.container.licenseManager.state.collectAsState()
    val coordinator by app.container.multiAccountCoordinator.state.collectAsState()
    val coordinatorState = remember { mutableStateOf(coordinator) }
    coordinatorState.value = coordinator
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) { DisposableLifecycleEffect(owner, manager, snapshot, refreshKey, message).invoke(this) as DisposableEffectResult }
    LaunchedEffect(openSetup) { ClearSpaceSetupExtraAction(openSetup, context).invoke(this) }
    // Android's own confirmation screen creates the profile; its answer shows on the next reading
    val provision = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { snapshot.value = manager.readState() }
    val checks = StatusChecksContent(license, context, snapshot, coordinatorState, refreshKey)
    LazyColumn(modifier, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { RouteScreens.spaceInfoBody() }
        item { with(checks) { StatusCardItem() } }
        if (readOnly) {
            item { Card(content = ComposableSingletons.managedCopyCardContent) }
            item(content = ComposableSingletons.readOnlyHintItem)
        } else {
            item(content = ComposableSingletons.readOnlyCopyNoticeItem)
            if (snapshot.value.availability.state == SpaceAvailabilityState.AVAILABLE) {
                item { RouteScreens.separateProfileWarning() }
                item(content = ComposableSingletons.creationConfirmationNoticeItem)
                item {
                    Button(
                        { runCatching { provision.launch(manager.buildProvisioningIntent()) }.onFailure { message.value = "Android no permite crear el espacio en este teléfono." } },
                        content = ComposableSingletons.createSpaceButtonContent,
                    )
                }
            }
        }
        message.value?.let { text -> item { Text(text) } }
        item(content = ComposableSingletons.safeScopeCard)
    }
}
