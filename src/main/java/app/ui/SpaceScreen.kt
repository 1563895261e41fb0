package app.ui

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import app.settings.SpaceManager
import app.delivery.DriverProfile
import com.rutarentable.app.RutaRentableApplication
import R.c0_2 as ShrunkState

/**
 * The SPACE section: the space as the device's profiles show it, refreshed on every resume (DisposableLifecycleEffect);
 * the main copy shows the code's own list (DeliveryListBuilder: the checks, the notices and, while Android allows it,
 * creating the work profile), the worker copy shows that it is managed from the main copy.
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
    val checks = StatusChecksContent(license, context, snapshot, coordinatorState, refreshKey)
    val profile by app.container.dataStore.profileFlow.collectAsState(DriverProfile())
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { refreshKey.value += 1 }
    val routeState = remember { ShrunkState(mutableStateOf<Any?>(null)) }
    val stopsState = remember { ShrunkState(mutableStateOf<Any?>(null)) }
    val selectedState = remember { ShrunkState(mutableStateOf<Any?>(null)) }
    val pendingState = remember { mutableStateOf<Any?>(null) }
    @Suppress("UNCHECKED_CAST")
    val items = DeliveryListBuilder(
        snapshot, coordinatorState as MutableState<Any?>, refreshKey as MutableState<Any?>, routeState, stopsState, selectedState,
        message, pendingState, context, manager, permission, profile, license,
    )
    LazyColumn(modifier, contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (!readOnly) {
            // the main copy: the code's own list of the space (DeliveryListBuilder)
            items(this)
            return@LazyColumn
        }
        item { RouteScreens.spaceInfoBody() }
        item { with(checks) { StatusCardItem() } }
        item { Card(content = ComposableSingletons.managedCopyCardContent) }
        item(content = ComposableSingletons.readOnlyHintItem)
        message.value?.let { text -> item { Text(text) } }
        item(content = ComposableSingletons.safeScopeCard)
    }
}
