package com.rutarentable.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.unit.dp
import app.delivery.DriverProfile
import app.delivery.HomeState
import app.settings.SpaceManager
import app.ui.AppSection
import app.ui.DelayedStateUpdate
import app.ui.HomeScreenContent
import app.ui.ProfileScreen
import app.ui.RequirementsObserver
import app.ui.ScreenResetEffect
import app.ui.StateSetterAction
import app.ui.workModeLabel
import kotlinx.coroutines.launch
import R.p as ShrunkComposer
import R.c0_2 as ShrunkState

/** The launcher Activity: the licence gate until the licence grants access, then the app's frame. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as RutaRentableApplication
        setContent { MaterialTheme { Root(app) } }
    }

    @Composable
    private fun Root(app: RutaRentableApplication) {
        val license by app.container.licenseManager.state.collectAsState()
        if (license.hasActiveAccess) {
            AppFrame(app)
            return
        }
        // The licence gate (CommonComponents.LicenseScreen with LicenseScreenContent) comes in once
        // RideActionTask compiles: the gate's update button (DownloadScreens) starts the download
        // through it. Until then the app shows the state before the check finishes.
        Text("Comprobando licencia…")
    }

    /**
     * The app behind the gate: one section state (the caller's, if given) picks the screen (CALCULATOR is home); back
     * returns home; a section the licence closes falls back home (ScreenResetEffect).
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun AppFrame(app: RutaRentableApplication, section: ShrunkState<AppSection> = remember { ShrunkState(mutableStateOf(AppSection.CALCULATOR)) }) {
        val container = app.container
        val context = LocalContext.current
        val license by container.licenseManager.state.collectAsState()
        val profile by container.dataStore.profileFlow.collectAsState(DriverProfile())
        val paused by container.appSettings.pausedState.collectAsState(false)
        val journeys by container.journeyRepository.journeys.collectAsState(emptyList())
        val decisions by container.historyLog.decisionRecords.records.collectAsState(emptyList())
        val readOnly = remember { SpaceManager(app).accountIdentity.isWorker }
        val scope = rememberCoroutineScope()
        val pending = remember { ShrunkState(mutableStateOf<AppSection?>(null)) }
        val licenseState = remember { mutableStateOf(license) }
        licenseState.value = license
        LaunchedEffect(license, section.value) { ScreenResetEffect(licenseState, section).invoke(this) }

        // the requirements checked on every resume: location permission, GPS and Accessibility
        val locationReady = remember { ShrunkState(mutableStateOf(false)) }
        val locationNotice = remember { ShrunkState(mutableStateOf(false)) }
        val gpsNoticeDismissed = remember { ShrunkState(mutableStateOf(false)) }
        val gpsNotice = remember { ShrunkState(mutableStateOf(false)) }
        val accessibilityNoticeDismissed = remember { ShrunkState(mutableStateOf(false)) }
        val accessibilityNotice = remember { ShrunkState(mutableStateOf(false)) }
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            val observer = RequirementsObserver(context, app, locationReady, locationNotice, gpsNoticeDismissed, gpsNotice, accessibilityNoticeDismissed, accessibilityNotice)
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        // a tap marks the section pending; DelayedStateUpdate shows it and clears the mark
        val navigate: (AppSection) -> Unit = { target ->
            if (pending.value == null) {
                pending.value = target
                scope.launch(block = DelayedStateUpdate(target, section, pending))
            }
        }
        val home = section.value == AppSection.CALCULATOR
        BackHandler(!home) { StateSetterAction(section, 6).invoke() }
        val updateDialog = remember { ShrunkState(mutableStateOf(false)) }
        val closeDialog = remember { ShrunkState(mutableStateOf(false)) }

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(if (home) workModeLabel(profile.workMode) else sectionTitle(section.value, readOnly)) },
                    navigationIcon = {
                        if (!home) IconButton({ StateSetterAction(section, 7).invoke() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") }
                    },
                )
            },
        ) { padding ->
            if (home) {
                val content = HomeScreenContent(
                    readOnly, false, closeDialog, accessibilityNotice, context, license,
                    HomeState(profile, paused), journeys.maxOfOrNull { it.startedAtMillis } ?: 0L,
                    { navigate(AppSection.PROFILE) }, profile.name, workModeLabel(profile.workMode), profile.historyEnabled,
                    if (profile.historyEnabled) "Historial activado" else "Historial desactivado",
                    { navigate(AppSection.ROUTE) }, journeys.size, { navigate(AppSection.REPORTS) }, { navigate(AppSection.SPACE) },
                    license.diagnosticDataCollectionAllowed, decisions.size, { navigate(AppSection.DIAGNOSTICS) },
                    { navigate(AppSection.SUPPORT) }, updateDialog,
                )
                content.invoke(A.Q_2(padding), ShrunkComposer(currentComposer), 0)
            } else if (section.value == AppSection.PROFILE) {
                ProfileScreen(app, { StateSetterAction(section, 7).invoke() }, Modifier.padding(padding))
            } else {
                // the sections' own screens come with their issues; until then each shows its title
                Box(Modifier.padding(padding)) { Text(sectionTitle(section.value, readOnly), Modifier.padding(20.dp), style = MaterialTheme.typography.headlineSmall) }
            }
        }

        // the update dialog (UpdateContentLambda 0) opens here once its download button
        // (DownloadScreens, through RideActionTask) compiles
    }

    private fun sectionTitle(section: AppSection, readOnly: Boolean): String = when (section) {
        AppSection.CALCULATOR -> "Inicio"
        AppSection.PROFILE -> "Perfil"
        AppSection.DIAGNOSTICS -> "Diagnóstico"
        AppSection.ANCHOR -> "Pedido principal"
        AppSection.ROUTE -> "Mi ruta"
        AppSection.HISTORY -> "Historial"
        AppSection.REPORTS -> "Reportes"
        AppSection.SPACE -> if (readOnly) "Estado" else "Espacio Viantra"
        AppSection.SUPPORT -> "Soporte"
    }
}
