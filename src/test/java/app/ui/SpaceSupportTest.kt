package app.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.content.pm.PackageManager
import android.content.pm.UserInfo
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.rutarentable.app.capture.RideAccessibilityService
import java.util.Calendar
import android.os.UserManager
import android.app.admin.DevicePolicyManager
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.rutarentable.app.MainActivity
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.ScreenTexts
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Behind the gate: the SPACE and SUPPORT sections in the app's own MainActivity. */
@RunWith(RobolectricTestRunner::class)
// a tall screen, so the lazy list composes every item
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1600dp")
class SpaceSupportTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun until(what: () -> Any, condition: () -> Boolean) {
        repeat(100) { if (condition()) return; Thread.sleep(50); idle() }
        throw AssertionError(what().toString())
    }

    private fun open(section: AppSection): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val app = activity.application as RutaRentableApplication
        assertFalse(app.container.licenseManager.state.value.hasActiveAccess)
        activity.setContent { MaterialTheme { activity.AppFrame(app, R.c0_2(mutableStateOf(section))) } }
        return controller to activity
    }

    private fun click(activity: MainActivity, label: String) {
        var node = ScreenTexts.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun spaceShowsWhatTheDevicesProfilesSayAndReadsThemAgainOnResumeAndTheBatteryButtonOpensItsRequest() {
        val (controller, activity) = open(AppSection.SPACE)
        val texts = { ScreenTexts.of(activity) }
        // a phone without managed users: nothing to create
        until(texts) { "Comprobación" in texts() }
        assertTrue(texts().toString(), "No disponible" in texts() && "Crear Espacio ENRUTA" !in texts() && "Copia de trabajo" !in texts())

        // the work profile now exists beside this one
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true)
        shadowOf(activity.getSystemService(UserManager::class.java)).addProfile(0, 10, "Trabajo", UserInfo.FLAG_MANAGED_PROFILE)
        controller.pause().resume()
        until(texts) { "Copia de trabajo" in texts() }
        assertTrue(texts().toString(), "Compatible" in texts() && "Abre el espacio para comprobar" in texts())
        // DeliveryListBuilder's bottom notice follows the state: the work profile exists, the space is not ready here
        assertTrue(texts().toString(), AppIconsTexts.provisioned in texts() && AppIconsTexts.ready !in texts())

        // this copy runs inside the work profile it owns
        shadowOf(activity.getSystemService(UserManager::class.java)).setManagedProfile(true)
        shadowOf(activity.getSystemService(DevicePolicyManager::class.java)).setProfileOwner(ComponentName(activity, MainActivity::class.java))
        controller.pause().resume()
        until(texts) { "Control del perfil" in texts() }
        assertTrue(texts().toString(), "Protegido por ENRUTA" in texts() && "Debes activarla" in texts())
        assertTrue(texts().toString(), AppIconsTexts.ready in texts() && AppIconsTexts.provisioned !in texts())

        // the battery is optimised: its button asks Android to lift that for this app (SettingsIntentAction 1)
        val request = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${activity.packageName}"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(request, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "BatteryRequest" } })
        assertTrue(texts().toString(), "Optimización activa" in texts())
        click(activity, "Permitir batería sin restricciones")
        assertTrue(request.filterEquals(shadowOf(activity).nextStartedActivity))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ProvisioningAllowed::class])
    fun creatingTheSpaceShowsTheNoticeAndOpensAndroidsConfirmation() {
        val (controller, activity) = open(AppSection.SPACE)
        val texts = { ScreenTexts.of(activity) }
        // a phone with managed users and no work profile yet: the space can be created (UiEventAction's last kind)
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true)
        controller.pause().resume()
        until(texts) { "Crear Espacio ENRUTA" in texts() }
        click(activity, "Crear Espacio ENRUTA")
        until(texts) { "Abriendo la autorización segura de Android…" in texts() }
        assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE, shadowOf(activity).nextStartedActivityForResult.intent.action)
        controller.pause().stop().destroy()
        idle()
    }

    // RideActionTask reads the clock: instrumented, it reads Robolectric's, set here to a Monday (the only day the service allows the stop)
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = ["app.location"])
    fun theRideAppsSafeStopIsRefusedWithoutTheCaptureServiceAndWithItPausesAutomationAndOpensTheAppsDetailsAndTheRideAppReopens() {
        SystemClock.setCurrentTimeMillis(Calendar.getInstance().apply { clear(); set(1970, Calendar.JANUARY, 5, 12, 0) }.timeInMillis)
        val (controller, activity) = open(AppSection.SPACE)
        val app = activity.application as RutaRentableApplication
        val texts = { ScreenTexts.of(activity) }
        until(texts) { "Forzar detención de inDrive" in texts() }
        click(activity, "Forzar detención de inDrive")
        until(texts) { "ENRUTA debe estar activo y con Accesibilidad lista para verificar los pedidos." in texts() }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(runBlocking { app.container.appSettings.pausedState.first() })

        val service = Robolectric.buildService(RideAccessibilityService::class.java).create()
        click(activity, "Forzar detención de inDrive")
        until(texts) { "ENRUTA está pausado. Abriendo el control oficial de inDrive…" in texts() }
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:${RideAccessibilityService.RIDE_APP_PACKAGE}", details.dataString)
        until({ "automation not paused" }) { runBlocking { app.container.appSettings.pausedState.first() } }

        // beside it, the ride app opens again from its launcher entry (UiActionRunner.returnToInDrive)
        val launcher = ComponentName(RideAccessibilityService.RIDE_APP_PACKAGE, "sinet.startup.inDriver.MainActivity")
        shadowOf(activity.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(activity.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        click(activity, "Volver a abrir inDrive")
        until(texts) { "inDrive se volvió a abrir. Activa ENRUTA cuando quieras continuar." in texts() }
        assertEquals(launcher, shadowOf(activity).nextStartedActivity.component)
        service.destroy()
        controller.pause().stop().destroy()
        idle()
    }

    @Test
    fun supportSendsTheMessageAndShowsTheAnswerThatComesBack() {
        val (_, activity) = open(AppSection.SUPPORT)
        val app = activity.application as RutaRentableApplication
        val texts = { ScreenTexts.of(activity) }
        // this build's licence refuses the chat: loading it says why
        val refusal = runBlocking { app.container.licenseManager.sendSupportMessage("¿Cómo activo mi cuenta?") }.exceptionOrNull()!!.message!!
        until(texts) { "Enviar" in texts() && refusal in texts() }
        assertTrue("Soporte TRAYECTO" in texts())
        fun send(text: String) {
            ScreenTexts.nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            idle()
            var node = ScreenTexts.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Enviar" } == true }
            while (SemanticsActions.OnClick !in node.config) node = node.parent!!
            node.config[SemanticsActions.OnClick].action!!.invoke()
        }
        send("x".repeat(1001))
        until(texts) { "El mensaje admite hasta 1000 caracteres." in texts() && refusal !in texts() }
        send("¿Cómo activo mi cuenta?")
        until(texts) { refusal in texts() && "Enviar" in texts() }
        // the refused message stays in the field to send again
        assertEquals("¿Cómo activo mi cuenta?", ScreenTexts.nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsProperties.EditableText].text)
    }
}

private object AppIconsTexts {
    const val ready = "El espacio está listo para trabajar."
    const val provisioned = "El espacio de trabajo existe en este teléfono. Ábrelo para comprobar su copia."
}

/** Robolectric's DevicePolicyManager answers no to provisioning; this phone allows a work profile. */
@org.robolectric.annotation.Implements(DevicePolicyManager::class)
class ProvisioningAllowed : org.robolectric.shadows.ShadowDevicePolicyManager() {
    @org.robolectric.annotation.Implementation
    protected fun isProvisioningAllowed(action: String): Boolean = true
}
