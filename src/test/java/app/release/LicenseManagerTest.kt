package app.release

import android.app.Application
import keystore.AndroidKeyStoreStandIn
import org.junit.Before
import org.robolectric.annotation.Config
import app.delivery.LicenseState
import app.delivery.LicenseStatus
import app.license.LicenseStore
import com.rutarentable.app.RutaRentableApplication
import com.rutarentable.app.TestRutaRentableApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import licenseserver.LicenseServerStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

/** The app's start with the tasks it launches held until [gate] opens. */
class HeldStartApplication : RutaRentableApplication() {
    override fun onCreate() {
        AndroidKeyStoreStandIn.install()
        val held = Executors.newSingleThreadExecutor().apply { execute { gate.await() } }
        ReflectionHelpers.setField(this, "appScope", CoroutineScope(SupervisorJob() + held.asCoroutineDispatcher()))
        super.onCreate()
    }

    companion object {
        val gate = CountDownLatch(1)
    }
}

@RunWith(RobolectricTestRunner::class)
// HTTPS on this machine runs on the JDK's TLS, which Robolectric's Conscrypt provider would displace.
@ConscryptMode(ConscryptMode.Mode.OFF)
// A plain Application: the store is tested alone, without the app container's start-up work on the same files.
@Config(application = Application::class)
class LicenseManagerTest {
    @Before
    fun keystore() = AndroidKeyStoreStandIn.install()


    @Test
    fun storedSessionAndActiveCacheGrantNothingToABuildWithoutThePinnedSignature() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val store = LicenseStore(app)
        val session = LicenseSession("access-123", 1_000L, "refresh-456", 2_000L)
        store.saveSession(session)
        val now = System.currentTimeMillis()
        val cache = JSONObject().put("status", "ACTIVE").put("verified_wall", now).put("usable_until", now + 86_400_000L)
        store.writeEncrypted("license_cache_v2", cache.toString())
        // Both come back through the Keystore cipher, and nothing is stored in the clear.
        assertEquals(session, store.loadSession())
        assertEquals(cache.toString(), store.loadDecrypted("license_cache_v2"))
        assertFalse(store.preferences.all.values.joinToString().contains("access-123"))
        // An entry copied under another key fails its AAD and is dropped.
        store.preferences.edit().putString("release_cache_v1", store.preferences.getString("session_v2", null)).commit()
        assertNull(store.loadDecrypted("release_cache_v1"))

        val manager = LicenseManager(app, companionApp = false)
        assertEquals(LicenseStatus.UNAUTHORIZED_BUILD, manager.state.value.status)
        manager.refreshLicense()
        manager.activate("+51999999999", "CODE")
        assertEquals(LicenseStatus.UNAUTHORIZED_BUILD, manager.state.value.status)
        assertFalse(manager.state.value.hasActiveAccess)
    }

    @Test
    @Config(application = TestRutaRentableApplication::class)
    fun theAppsManagerGetsNoSessionFromTheRefusingServer() {
        val app = RuntimeEnvironment.getApplication() as RutaRentableApplication
        val manager = app.container.licenseManager
        val session = LicenseSession("access-123", 1_000L, "refresh-456", 0L)
        LicenseStore(app).saveSession(session)
        LicenseServerStandIn.start(app).use {
            // The session refresh is the manager's one server call that the signing pin does not stop.
            val result = manager.refreshSession(session)
            assertEquals(401, result.response!!.statusCode)
            assertTrue(result.response!!.body.getString("message").contains("POST /api/device/refresh"))
            assertNull(result.session)
        }
        assertEquals(session, LicenseStore(app).loadSession())
        assertEquals(LicenseStatus.UNAUTHORIZED_BUILD, manager.state.value.status)
    }

    @Test
    @Config(application = HeldStartApplication::class)
    fun theAppsStartRefreshesTheLicenceBehindTheSigningCheck() {
        val manager = (RuntimeEnvironment.getApplication() as RutaRentableApplication).container.licenseManager
        // a state no check has given yet: the start's refresh replaces it with the one this build's signature gives
        manager.mutableState.value = LicenseState()
        HeldStartApplication.gate.countDown()
        runBlocking { withTimeout(10_000) { manager.state.first { it.status == LicenseStatus.UNAUTHORIZED_BUILD } } }
        assertFalse(manager.state.value.hasActiveAccess)
    }
}
