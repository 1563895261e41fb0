/*
 * Tracks the device's license, release and regional settings and publishes them as one
 * LicenseState through a StateFlow. Each public suspend operation (activate, refresh, unlink,
 * payment and the support requests) first checks the signing-hash result and the companion flag.
 * Most of them then hold one shared Mutex while they call LicenseApiClient on the IO dispatcher
 * and map the HTTP status code to a new state. A successful license body goes through
 * applyLicenseResponse, which builds the state and saves a license cache and any verified release
 * manifest. computeState later rebuilds a startup or offline state from those saved records.
 * Version gating compares the fixed code 189 with the release's minimum and latest version codes.
 */
package app.release

import android.app.Application
import android.content.Context
import android.os.SystemClock
import app.compose.core.LicenseUrlNormalizer
import app.compose.core.SignatureHashes
import app.delivery.LicensePlan
import app.delivery.LicenseState
import app.delivery.LicenseStatus
import app.delivery.RegionalSettings
import app.delivery.SupportMessage
import app.delivery.WorkMode
import app.license.LicenseStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.time.Instant
import java.time.OffsetDateTime
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * When companionApp is true, every operation except refreshSession skips the server: it publishes
 * the companion placeholder or a message pointing to the main app, or returns a failed Result.
 */
class LicenseManager(
    private val application: Application,
    internal val companionApp: Boolean
) {
    /**
     * Computed once, at construction. If reading the signing hashes or checking them throws,
     * runCatching turns that into false, so the instance stays in the unauthorized-build state for
     * its whole lifetime.
     */
    internal val signatureValid = runCatching {
        HashVerifier.isPinnedSignature(
            SignatureHashes.getSigningHashes(application)
        )
    }.getOrDefault(false)
    /**
     * This plain preferences file holds only older values, the legacy installation id and the
     * cached_* keys. Both are migrated into storage and then removed.
     */
    private val prefs = application.getSharedPreferences("license_state", Context.MODE_PRIVATE)
    private val storage = LicenseStore(application)
    internal val api = LicenseApiClient(application, DeviceKeyStore)
    private val releaseParser = ReleaseManifestVerifier()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Serializes activate, refreshLicense, unlinkDevice, submitPayment and requestWithSession, so
     * their state writes and session-storage changes never interleave. kotlinx Mutex is not
     * reentrant, so code inside one locked block must not call another locked method.
     */
    private val mutex = Mutex()
    private val busy = AtomicBoolean(false)
    /**
     * Resolution order is a stored v2 value that is a valid UUID, then a legacy value that is a
     * valid UUID, then a new random UUID.
     */
    private val installationId = run {
        val legacy = prefs.getString("installation_id", null)
        val stored = storage.loadDecrypted("installation_id_v2")
            ?.takeIf(LicenseStore::isValidUuid)
        // The .also binds to the parenthesized expression, so storage is written only when no
        // valid v2 value existed: on migration from the legacy key or on first launch.
        stored ?: (legacy?.takeIf(LicenseStore::isValidUuid) ?: UUID.randomUUID().toString())
            .also { storage.writeEncrypted("installation_id_v2", it) }
    }.also {
        // Runs on every construction, so the legacy key is gone once the id has been resolved or
        // migrated.
        prefs.edit().remove("installation_id").apply()
    }

    /**
     * The initial state is chosen once. A bad signature takes priority over companion mode, and
     * only the normal case calls computeState, which reads and may migrate cached records during
     * construction.
     */
    internal val mutableState = MutableStateFlow(
        when {
            !signatureValid -> unauthorizedBuildState()
            companionApp -> companionRequiredState()
            else -> computeState()
        }
    )

    val state: StateFlow<LicenseState> = mutableState.asStateFlow()

    /**
     * Activation sends the installation id with the phone and code. On success it both stores a
     * session and applies the license body from the same response.
     */
    suspend fun activate(phone: String, code: String) {
        mutex.withLock {
            if (!ensureSignatureValid()) return@withLock
            if (companionApp) {
                mutableState.value = companionRequiredState(); return@withLock
            }
            // copy keeps the current fields, so the UI can show progress without losing the data
            // already displayed.
            mutableState.value = mutableState.value.copy(
                status = LicenseStatus.ACTIVATING,
                message = "Activando dispositivo…"
            )
            runCatching {
                withContext(Dispatchers.IO) {
                    api.activate(installationId, phone, code)
                }
            }.onSuccess { response ->
                when {
                    // 426 is tested before the generic non-2xx branch because it lies outside
                    // 200..299 and would otherwise be shown as a plain UNACTIVATED error.
                    response.statusCode == 426 -> handleUpdateRequired(response.body)
                    response.statusCode !in 200..299 -> {
                        mutableState.value = LicenseState(
                            status = LicenseStatus.UNACTIVATED,
                            message = extractErrorMessage(response.body)
                        )
                    }
                    else -> {
                        // The empty fallback means the refresh token comes only from this response
                        // body. If the body has none, the saved session carries a blank refresh
                        // token.
                        val session = parseSession(response.body, refreshToken = "")
                        if (session == null) {
                            mutableState.value = LicenseState(
                                status = LicenseStatus.UNACTIVATED,
                                message = "El servidor devolvió una sesión inválida. No se guardó ninguna credencial."
                            )
                        } else {
                            // The session is stored before applyLicenseResponse runs. A later
                            // refreshLicense can then use the authenticated device status even if
                            // the license body was incomplete.
                            storage.saveSession(session)
                            applyLicenseResponse(response.body)
                        }
                    }
                }
            }.onFailure {
                // Any exception from the API call lands here. The state is replaced wholesale, so
                // user and plan fields shown before are cleared.
                mutableState.value = LicenseState(
                    status = LicenseStatus.NETWORK_REQUIRED,
                    message = "No se pudo conectar de forma segura al servidor. Revisa internet e inténtalo otra vez."
                )
            }
        }
    }

    suspend fun refreshLicense() {
        mutex.withLock {
            if (!ensureSignatureValid()) return@withLock
            if (companionApp) {
                // In companion mode an already granted access is left untouched. Only a state
                // without access is replaced by the placeholder.
                if (!mutableState.value.hasActiveAccess) {
                    mutableState.value = companionRequiredState()
                }
                return@withLock
            }
            // With no stored session the public status endpoint is queried by installation id.
            // Otherwise the device endpoint is queried with the access token, and
            // LicenseStatusResponse records which path was taken.
            val session = storage.loadSession()
            runCatching {
                withContext(Dispatchers.IO) {
                    if (session == null) {
                        LicenseStatusResponse(api.publicStatus(installationId), authenticated = false)
                    } else {
                        LicenseStatusResponse(api.deviceStatus(session.accessToken), authenticated = true)
                    }
                }
            }.onSuccess { result ->
                val response = result.response
                val body = response.body
                // The release manifest is parsed from every non-426 response, error statuses
                // included, so a raised minimum version is enforced whatever the status. For 426,
                // handleUpdateRequired parses the release itself.
                val release = if (response.statusCode != 426) {
                    releaseParser.parseReleaseManifest(body.optJSONObject("release"))
                } else {
                    null
                }
                if (release != null) {
                    storage.saveReleaseCache(release)
                    // Example: a minimumVersionCode of 190 gives 189 < 190, so UPDATE_REQUIRED is
                    // published and the status code is never examined. A minimum of 189 falls
                    // through to the when below.
                    if (189L < release.minimumVersionCode) {
                        emitUpdateRequired(
                            release,
                            body.optString("message", "Esta versión ya no es compatible. Actualiza para continuar.")
                        )
                        return@onSuccess
                    }
                }
                when {
                    response.statusCode == 426 -> handleUpdateRequired(body)
                    // An unauthenticated 2xx only says the server is reachable and the device has
                    // no session, so the state stays UNACTIVATED and only the latest version name
                    // is passed along.
                    !result.authenticated && response.statusCode in 200..299 -> {
                        mutableState.value = LicenseState(
                            status = LicenseStatus.UNACTIVATED,
                            message = "Activa tu cuenta para usar ENRUTA BOT.",
                            latestVersionName = body.optJSONObject("release")
                                ?.optString("latest_version_name").orEmpty()
                        )
                    }
                    response.statusCode in 200..299 -> applyLicenseResponse(body)
                    // 401, 403 and 409 each wipe the session and both cache forms. Otherwise
                    // computeState could later restore OFFLINE access from a cache the server has
                    // just rejected.
                    response.statusCode == 401 -> {
                        storage.clearSession()
                        clearLicenseCache()
                        mutableState.value = LicenseState(
                            status = LicenseStatus.UNACTIVATED,
                            message = "La sesión venció o este dispositivo debe volver a activarse."
                        )
                    }
                    response.statusCode == 403 -> {
                        storage.clearSession()
                        clearLicenseCache()
                        mutableState.value = LicenseState(
                            status = LicenseStatus.SUSPENDED,
                            message = extractErrorMessage(body)
                        )
                    }
                    response.statusCode == 409 -> {
                        storage.clearSession()
                        clearLicenseCache()
                        mutableState.value = LicenseState(
                            status = LicenseStatus.UNACTIVATED,
                            message = "La identidad segura de este dispositivo cambió. Actívalo nuevamente."
                        )
                    }
                    else -> markNetworkFailure(extractErrorMessage(body))
                }
            }.onFailure {
                // Transport failures and unexpected statuses share markNetworkFailure, which may
                // still grant OFFLINE access from a recent cache.
                markNetworkFailure("Sin conexión segura con el servidor de licencias.")
            }
        }
    }

    suspend fun unlinkDevice() {
        mutex.withLock {
            if (!ensureSignatureValid()) return@withLock
            if (companionApp) {
                mutableState.value = companionRequiredState(); return@withLock
            }
            val session = storage.loadSession()
            if (session != null) {
                // El resultado del servidor no impide desvincular localmente.
                runCatching {
                    withContext(Dispatchers.IO) {
                        api.unlinkDevice(session.accessToken)
                    }
                }
            }
            // Local clearing runs even with no stored session and whatever the server answered, so
            // unlinking also acts as a local reset.
            storage.clearSession()
            clearLicenseCache()
            mutableState.value = LicenseState(
                status = LicenseStatus.UNACTIVATED,
                message = "Dispositivo desvinculado."
            )
        }
    }

    /**
     * Most outcomes change only the message and keep the current status. The amount in cents, the
     * method and the reference are passed to the API as given.
     */
    suspend fun submitPayment(amountCents: Long, method: String, reference: String) {
        mutex.withLock {
            if (!ensureSignatureValid()) return@withLock
            if (companionApp) {
                mutableState.value = mutableState.value.copy(
                    message = "Los pagos y la licencia se administran desde ENRUTA principal."
                )
                return@withLock
            }
            // Without a session, no request is made and only the message changes.
            val session = storage.loadSession()
            if (session == null) {
                mutableState.value = mutableState.value.copy(
                    message = "Vuelve a activar tu dispositivo."
                )
                return@withLock
            }
            runCatching {
                withContext(Dispatchers.IO) {
                    api.submitPayment(session.accessToken, amountCents, method, reference)
                }
            }.onSuccess { response ->
                when (response.statusCode) {
                    426 -> handleUpdateRequired(response.body)
                    401 -> {
                        storage.clearSession()
                        clearLicenseCache()
                        mutableState.value = LicenseState(
                            status = LicenseStatus.UNACTIVATED,
                            message = "La sesión venció. Activa nuevamente este dispositivo."
                        )
                    }
                    403 -> {
                        storage.clearSession()
                        clearLicenseCache()
                        mutableState.value = LicenseState(
                            status = LicenseStatus.SUSPENDED,
                            message = extractErrorMessage(response.body)
                        )
                    }
                    else -> {
                        // A 2xx here does not change the status. The license is treated as active
                        // only after a later refresh reports it so.
                        mutableState.value = mutableState.value.copy(
                            message = if (response.statusCode in 200..299) {
                                "Pago enviado. Tu licencia se activará cuando el administrador lo apruebe."
                            } else {
                                extractErrorMessage(response.body)
                            }
                        )
                    }
                }
            }.onFailure {
                mutableState.value = mutableState.value.copy(
                    message = "No se pudo enviar el pago de forma segura."
                )
            }
        }
    }

    /**
     * Not locked itself. The Mutex is taken inside requestWithSession, so this method must not be
     * called while the lock is held.
     */
    suspend fun loadSupportMessages(): Result<List<SupportMessage>> {
        if (companionApp) {
            return Result.failure(IOException("Abre soporte desde ENRUTA principal."))
        }
        return requestWithSession(api::supportMessages).mapCatching { response ->
            val messages = response.body.optJSONArray("messages") ?: return@mapCatching emptyList()
            buildList {
                for (index in 0 until messages.length()) {
                    add(parseSupportMessage(messages.getJSONObject(index)))
                }
            }
        }
    }

    suspend fun sendSupportMessage(message: String): Result<SupportMessage> {
        if (companionApp) {
            return Result.failure(IOException("Abre soporte desde ENRUTA principal."))
        }
        // Trimming comes before both checks. "   " fails as blank, and the 1000 limit counts
        // UTF-16 chars of the trimmed text only, so surrounding spaces are not counted.
        val text = message.trim()
        if (text.isBlank()) {
            return Result.failure(IllegalArgumentException("Escribe un mensaje para soporte."))
        }
        if (text.length > 1000) {
            return Result.failure(IllegalArgumentException("El mensaje admite hasta 1000 caracteres."))
        }
        return requestWithSession { token -> api.sendSupportMessage(token, text) }.mapCatching { response ->
            parseSupportMessage(response.body.getJSONObject("support_message"))
        }
    }

    /**
     * A blocking call with no lock of its own. requestWithSession calls it on the IO dispatcher
     * while holding the Mutex. It returns an empty result when the refresh token is not valid at
     * the current wall-clock time. It returns the response alone when the server rejects the
     * request or the body lacks an access token. It returns the response and the new session after
     * saving that session.
     */
    fun refreshSession(session: LicenseSession): SessionRefreshResult {
        if (!session.hasValidRefreshToken(System.currentTimeMillis())) {
            return SessionRefreshResult()
        }
        val refreshToken = session.refreshToken
        val body = api.deviceBody(installationId)
        body.put("refresh_token", refreshToken)
        // The request body is the installation-scoped device body from api.deviceBody with the
        // refresh token added.
        val response = api.send("POST", "device/refresh", body = body)
        if (response.statusCode in 200..299) {
            // The old refresh token is the fallback, so a server that does not rotate refresh
            // tokens keeps the existing one in the saved session.
            val refreshed = parseSession(response.body, refreshToken)
                ?: return SessionRefreshResult(response)
            storage.saveSession(refreshed)
            return SessionRefreshResult(response, refreshed)
        }
        return SessionRefreshResult(response)
    }

    /**
     * Rebuilds the state from the cached records rather than keeping the current in-memory state,
     * so fields set by earlier responses are replaced by cached ones.
     */
    private fun markNetworkFailure(message: String) {
        val cached = readCachedLicense()
        var next = computeState()
        // A below-minimum release cache outranks any offline or network message.
        if (next.status == LicenseStatus.UPDATE_REQUIRED) {
            mutableState.value = next; return
        }
        // OFFLINE is granted only when a cache exists, the recomputed state grants access and the
        // verification passes isRecentlyVerified. Otherwise NETWORK_REQUIRED carries the caller's
        // message followed by a fixed hint.
        next = if (cached != null && next.hasActiveAccess && isRecentlyVerified(cached)) {
            next.copy(status = LicenseStatus.OFFLINE, message = "Sin conexión · licencia comprobada recientemente")
        } else {
            next.copy(
                status = LicenseStatus.NETWORK_REQUIRED,
                message = "$message Conéctate para validar la licencia."
            )
        }
        mutableState.value = next
    }

    /**
     * Falls back from the top-level message to the first entry under the first key that keys()
     * yields in an errors object. Example: {"errors":{"phone":["Invalid"]}} gives "Invalid". If
     * both are blank, a generic rejection text is returned.
     */
    private fun extractErrorMessage(root: JSONObject): String {
        val message = root.optString("message").ifBlank {
            // The errors object is looked up twice, once for its first key and once for that key's
            // array. Either lookup can come back empty and fall through to orEmpty.
            root.optJSONObject("errors")?.keys()?.asSequence()?.firstOrNull()
                ?.let { key -> root.optJSONObject("errors")?.optJSONArray(key)?.optString(0) }
                .orEmpty()
        }
        return message.ifBlank { "El servidor rechazó la solicitud." }
    }

    /**
     * Turns a successful license body into the published state and the saved cache. A
     * below-minimum release stops it before either is written.
     */
    private fun applyLicenseResponse(root: JSONObject) {
        // Missing license or user objects become empty objects, so the opt calls below return
        // their defaults instead of failing.
        val license = root.optJSONObject("license") ?: JSONObject()
        val user = root.optJSONObject("user") ?: JSONObject()
        val release = releaseParser.parseReleaseManifest(root.optJSONObject("release"))
        val features = license.optJSONObject("features")
        val regional = license.optJSONObject("regional")
        // Each regional string falls back to its default both when the key is missing and when the
        // value is blank. For example, "country_code":"" still becomes "PE".
        val countryCode = regional?.optString("country_code", "PE")
            ?.ifBlank { "PE" } ?: "PE"
        val countryName = regional?.optString("country_name", "Perú")
            ?.ifBlank { "Perú" } ?: "Perú"
        val localeTag = regional?.optString("locale_tag", "es-PE")
            ?.ifBlank { "es-PE" } ?: "es-PE"
        val timezone = regional?.optString("timezone", "America/Lima")
            ?.ifBlank { "America/Lima" } ?: "America/Lima"
        val operationalCurrency = regional?.optString("operational_currency", "PEN")
            ?.ifBlank { "PEN" } ?: "PEN"
        val currencySymbol = regional?.optString("currency_symbol", "S/")
            ?.ifBlank { "S/" } ?: "S/"
        val phoneCountryCode = regional?.optString("phone_country_code", "+51")
            ?.ifBlank { "+51" } ?: "+51"
        val placesRegionCode = regional?.optString("places_region_code", "PE")
            ?.ifBlank { "PE" } ?: "PE"
        val geocodeRegionHint = regional?.optString("geocode_region_hint", "Perú")
            ?.ifBlank { "Perú" } ?: "Perú"
        // Only the first character of a separator string is used. An empty string gives a null
        // firstOrNull, so the default character is used.
        val decimalSeparator = regional?.optString("decimal_separator", ".")
            ?.firstOrNull() ?: '.'
        val groupingSeparator = regional?.optString("grouping_separator", ",")
            ?.firstOrNull() ?: ','
        val distanceUnit = regional?.optString("distance_unit", "km")
            ?.ifBlank { "km" } ?: "km"
        val regionalSettings = RegionalSettings(
            countryCode = countryCode,
            countryName = countryName,
            localeTag = localeTag,
            timezone = timezone,
            operationalCurrency = operationalCurrency,
            currencySymbol = currencySymbol,
            phoneCountryCode = phoneCountryCode,
            placesRegionCode = placesRegionCode,
            geocodeRegionHint = geocodeRegionHint,
            decimalSeparator = decimalSeparator,
            groupingSeparator = groupingSeparator,
            distanceUnit = distanceUnit
        )
        // The release is saved before the version check, so computeState can enforce the same
        // minimum on later launches even while offline.
        if (release != null) {
            storage.saveReleaseCache(release)
            // 189 es el versionCode de esta compilación.
            if (189L < release.minimumVersionCode) {
                emitUpdateRequired(
                    release,
                    root.optString("message", "Esta versión ya no es compatible. Actualiza para continuar.")
                )
                return
            }
        }
        // Plans are read with getLong, getString and getInt, so an entry missing id, name,
        // duration_days or price_cents throws JSONException out of this method. A missing currency
        // becomes PEN.
        val plans = mutableListOf<LicensePlan>()
        val availablePlans = license.optJSONArray("available_plans")
        if (availablePlans != null) {
            for (index in 0 until availablePlans.length()) {
                val item = availablePlans.getJSONObject(index)
                plans += LicensePlan(
                    id = item.getLong("id"),
                    name = item.getString("name"),
                    durationDays = item.getInt("duration_days"),
                    priceCents = item.getLong("price_cents"),
                    currency = item.optString("currency", "PEN"),
                    workMode = WorkMode.parseWorkMode(item.optString("work_mode"))
                )
            }
        }
        // Any state other than active, grace or suspended, including a missing one, maps to
        // EXPIRED.
        val status = when (license.optString("state")) {
            "active" -> LicenseStatus.ACTIVE
            "grace" -> LicenseStatus.GRACE
            "suspended" -> LicenseStatus.SUSPENDED
            else -> LicenseStatus.EXPIRED
        }
        val workMode = WorkMode.parseWorkMode(license.optString("work_mode"))
        val googlePlacesUserKeyAllowed = features?.optBoolean("google_places_user_key", false) ?: false
        val diagnosticDataCollectionAllowed = features?.optBoolean("diagnostic_data_collection", false) ?: false
        // Blank entries are dropped. A missing array, or one that ends up empty, becomes
        // ["transfer", "cash"].
        val paymentMethods = license.optJSONArray("payment_methods")
            ?.let { values ->
                (0 until values.length()).mapNotNull { index ->
                    values.optString(index).ifBlank { null }
                }
            }
            ?.ifEmpty { listOf("transfer", "cash") }
            ?: listOf("transfer", "cash")
        // The state is replaced wholesale. updateAvailable is true only for a parsed release whose
        // latest code exceeds 189: a latest of 190 gives true, and 189 gives false.
        mutableState.value = LicenseState(
            status = status,
            userName = user.optString("name"),
            phone = user.optString("phone"),
            plan = license.optString("plan"),
            daysRemaining = license.optInt("days_remaining"),
            expiresAt = license.optString("expires_at"),
            message = license.optString("message", "Licencia comprobada"),
            updateUrl = release?.updateUrl.orEmpty(),
            updateApkSha256 = release?.apkSha256.orEmpty(),
            updateApkSizeBytes = release?.apkSizeBytes ?: 0L,
            updateAvailable = release != null && 189L < release.latestVersionCode,
            latestVersionName = release?.latestVersionName.orEmpty(),
            workMode = workMode,
            plans = plans,
            paymentInstructions = license.optString("payment_instructions"),
            supportContact = license.optString("support_contact"),
            googlePlacesUserKeyAllowed = googlePlacesUserKeyAllowed,
            diagnosticDataCollectionAllowed = diagnosticDataCollectionAllowed,
            regional = regionalSettings,
            paymentMethods = paymentMethods
        )
        // Both the wall-clock time and elapsedRealtime of this verification are stored because
        // isRecentlyVerified checks both. Any work mode other than TAXI is stored as
        // delivery_motorcycle.
        storage.saveLicenseCache(LicenseCache(
            status = status.name,
            name = user.optString("name"),
            phone = user.optString("phone"),
            plan = license.optString("plan"),
            workMode = if (workMode == WorkMode.TAXI) "taxi" else "delivery_motorcycle",
            googlePlacesUserKeyAllowed = googlePlacesUserKeyAllowed,
            diagnosticDataCollectionAllowed = diagnosticDataCollectionAllowed,
            countryCode = countryCode,
            countryName = countryName,
            localeTag = localeTag,
            timezone = timezone,
            currency = operationalCurrency,
            currencySymbol = currencySymbol,
            phoneCountryCode = phoneCountryCode,
            placesRegionCode = placesRegionCode,
            geocodeRegionHint = geocodeRegionHint,
            decimalSeparator = decimalSeparator,
            groupingSeparator = groupingSeparator,
            distanceUnit = distanceUnit,
            paymentMethods = paymentMethods,
            days = license.optInt("days_remaining"),
            expiresAt = license.optString("expires_at"),
            verifiedWall = System.currentTimeMillis(),
            usableUntil = parseEpochMillis(license.opt("usable_until")),
            verifiedElapsed = SystemClock.elapsedRealtime()
        ))
        // Legacy plain keys are removed only after the new cache has been written.
        clearCachedStatus()
    }

    /**
     * Handles a 426 body. A release that fails parsing publishes UPDATE_REQUIRED with no update
     * URL, and that state replaces the current one rather than copying it.
     */
    private fun handleUpdateRequired(root: JSONObject) {
        val release = releaseParser.parseReleaseManifest(root.optJSONObject("release"))
        if (release == null) {
            mutableState.value = LicenseState(
                status = LicenseStatus.UPDATE_REQUIRED,
                message = "La actualización fue bloqueada porque su firma, hash o procedencia no pudo verificarse. Contacta a soporte."
            )
            return
        }
        storage.saveReleaseCache(release)
        emitUpdateRequired(release, root.optString("message", "Debes actualizar para continuar."))
    }

    /**
     * copy keeps user, plan and regional fields visible while the status switches to
     * UPDATE_REQUIRED with the release's download details.
     */
    private fun emitUpdateRequired(release: VerifiedReleaseMetadata, message: String) {
        val current = mutableState.value
        mutableState.value = current.copy(
            status = LicenseStatus.UPDATE_REQUIRED,
            message = message,
            updateUrl = release.updateUrl,
            updateApkSha256 = release.apkSha256,
            updateApkSizeBytes = release.apkSizeBytes,
            updateAvailable = 189L < release.latestVersionCode,
            latestVersionName = release.latestVersionName
        )
    }

    /**
     * Holds the Mutex for the whole exchange, including any token refresh and retry. On a 401 the
     * request is retried once with a refreshed access token. If refreshSession yields no session,
     * the original 401 response is kept.
     */
    private suspend fun requestWithSession(
        block: (String) -> ApiResponse
    ): Result<ApiResponse> = mutex.withLock {
        // Signature and session checks come before any network call. Both return failures instead
        // of throwing.
        if (!ensureSignatureValid()) return@withLock Result.failure(
            IOException("Esta instalación no está autorizada.")
        )
        // A missing session fails immediately. This path does not try refreshSession, because that
        // needs a stored refresh token.
        val session = storage.loadSession()
            ?: return@withLock Result.failure(IOException("Vuelve a activar este dispositivo."))
        runCatching {
            withContext(Dispatchers.IO) {
                val response = block(session.accessToken)
                // The refresh runs inside withContext(Dispatchers.IO) because refreshSession makes
                // a blocking network call.
                if (response.statusCode == 401) {
                    refreshSession(session).session?.let { block(it.accessToken) } ?: response
                } else {
                    response
                }
            }
        }.fold(
            onSuccess = { response ->
                when {
                    // A 426 updates the published state and also fails the Result, so callers see
                    // an error while the UI shows the update screen.
                    response.statusCode == 426 -> {
                        handleUpdateRequired(response.body)
                        Result.failure(IOException("Debes actualizar ENRUTA BOT para continuar."))
                    }
                    // Other non-2xx statuses, including a 401 that persisted after the retry,
                    // become failures carrying the server's message. The session is left stored in
                    // this case.
                    response.statusCode !in 200..299 -> Result.failure(
                        IOException(extractErrorMessage(response.body))
                    )
                    else -> Result.success(response)
                }
            },
            onFailure = { Result.failure(IOException("No se pudo conectar con soporte.", it)) }
        )
    }

    /**
     * Removes the current cache from the store's own preferences and the legacy keys from prefs,
     * so readCachedLicense finds nothing to migrate afterwards.
     */
    private fun clearLicenseCache() {
        storage.preferences.edit().remove("license_cache_v2").apply()
        clearCachedStatus()
    }

    /**
     * Removes every legacy key that readCachedLicense reads for migration.
     */
    private fun clearCachedStatus() {
        prefs.edit()
            .remove("cached_status").remove("cached_name").remove("cached_phone")
            .remove("cached_plan").remove("cached_days").remove("cached_expires")
            .remove("last_verified").remove("usable_until")
            .apply()
    }

    /**
     * Si la firma del APK no es la oficial, publica el estado de compilación no autorizada.
     */
    private fun ensureSignatureValid(): Boolean {
        if (signatureValid) return true
        mutableState.value = unauthorizedBuildState()
        return false
    }

    /**
     * Prefers the stored v2 JSON. If it is absent or fails to parse (for example, no status), it
     * falls back to the legacy keys. This read has side effects, because the migration writes to
     * storage.
     */
    private fun readCachedLicense(): LicenseCache? {
        // The return inside let exits readCachedLicense directly, so the legacy path runs only
        // when the v2 record is missing or unreadable.
        storage.loadDecrypted("license_cache_v2")?.let { encrypted ->
            runCatching {
                val json = JSONObject(encrypted)
                LicenseCache(
                    status = json.getString("status"),
                    name = json.optString("name"),
                    phone = json.optString("phone"),
                    plan = json.optString("plan"),
                    workMode = json.optString("work_mode", "delivery_motorcycle"),
                    googlePlacesUserKeyAllowed = json.optBoolean("google_places_user_key_allowed", false),
                    diagnosticDataCollectionAllowed = json.optBoolean("diagnostic_data_collection_allowed", false),
                    countryCode = json.optString("country_code", "PE"),
                    countryName = json.optString("country_name", "Perú"),
                    localeTag = json.optString("locale_tag", "es-PE"),
                    timezone = json.optString("timezone", "America/Lima"),
                    currency = json.optString("operational_currency", "PEN"),
                    currencySymbol = json.optString("currency_symbol", "S/"),
                    phoneCountryCode = json.optString("phone_country_code", "+51"),
                    placesRegionCode = json.optString("places_region_code", "PE"),
                    geocodeRegionHint = json.optString("geocode_region_hint", "Perú"),
                    decimalSeparator = json.optString("decimal_separator", ".").firstOrNull() ?: '.',
                    groupingSeparator = json.optString("grouping_separator", ",").firstOrNull() ?: ',',
                    distanceUnit = json.optString("distance_unit", "km"),
                    paymentMethods = json.optJSONArray("payment_methods")?.let { values ->
                        (0 until values.length()).mapNotNull { index ->
                            values.optString(index).ifBlank { null }
                        }
                    }?.ifEmpty { listOf("transfer", "cash") } ?: listOf("transfer", "cash"),
                    days = json.optInt("days"),
                    expiresAt = json.optString("expires_at"),
                    verifiedWall = json.optLong("verified_wall"),
                    usableUntil = json.optLong("usable_until"),
                    verifiedElapsed = json.optLong("verified_elapsed")
                )
            }.getOrNull()?.let { return it }
        }
        // With no legacy status, there is no cache at all and null is returned.
        val legacyStatus = prefs.getString("cached_status", null) ?: return null
        // Migrated caches get default regional values and four payment methods. verifiedElapsed is
        // 0, so the elapsed-time check in isRecentlyVerified passes for them.
        val migrated = LicenseCache(
            status = legacyStatus,
            name = prefs.getString("cached_name", "").orEmpty(),
            phone = prefs.getString("cached_phone", "").orEmpty(),
            plan = prefs.getString("cached_plan", "").orEmpty(),
            workMode = "delivery_motorcycle",
            googlePlacesUserKeyAllowed = false,
            diagnosticDataCollectionAllowed = false,
            countryCode = "PE",
            countryName = "Perú",
            localeTag = "es-PE",
            timezone = "America/Lima",
            currency = "PEN",
            currencySymbol = "S/",
            phoneCountryCode = "+51",
            placesRegionCode = "PE",
            geocodeRegionHint = "Perú",
            decimalSeparator = '.',
            groupingSeparator = ',',
            distanceUnit = "km",
            paymentMethods = listOf("yape", "plin", "transfer", "cash"),
            days = prefs.getInt("cached_days", 0),
            expiresAt = prefs.getString("cached_expires", "").orEmpty(),
            verifiedWall = prefs.getLong("last_verified", 0),
            usableUntil = prefs.getLong("usable_until", 0),
            verifiedElapsed = 0L
        )
        // Writing the migrated cache and deleting the legacy keys means this migration happens at
        // most once.
        storage.saveLicenseCache(migrated)
        clearCachedStatus()
        return migrated
    }

    internal companion object {
        /**
         * These are the cached statuses that computeState may turn into OFFLINE when the cache was
         * verified recently.
         */
        val ACTIVE_STATES = setOf(
            LicenseStatus.ACTIVE,
            LicenseStatus.GRACE,
            LicenseStatus.OFFLINE
        )

        /**
         * Companion mode reuses NETWORK_REQUIRED, with a message pointing to the main app.
         */
        fun companionRequiredState(): LicenseState = LicenseState(
            status = LicenseStatus.NETWORK_REQUIRED,
            message = "Abre ENRUTA principal para autorizar este Espacio ENRUTA."
        )

        fun unauthorizedBuildState(): LicenseState = LicenseState(
            status = LicenseStatus.UNAUTHORIZED_BUILD,
            message = "Esta compilación no tiene el certificado oficial de ENRUTA BOT. Instala una versión entregada por el canal autorizado."
        )

        /**
         * All three checks must pass: the wall-clock age, a usableUntil in the future, and the
         * elapsed-time age. Example: verified 23 hours ago by both clocks and usable until
         * tomorrow gives true. At 25 hours it gives false.
         */
        private fun isRecentlyVerified(cache: LicenseCache): Boolean {
            val now = System.currentTimeMillis()
            // A zero verification time fails. Up to five minutes in the future is tolerated for
            // clock differences, and anything older than 24 hours fails.
            val dateInRange = cache.verifiedWall > 0 &&
                now - cache.verifiedWall >= -5 * 60_000 &&
                now - cache.verifiedWall <= TimeUnit.HOURS.toMillis(24)
            // A missing usable_until is stored as 0, so this check fails and no OFFLINE access is
            // granted.
            val contractUsable = cache.usableUntil > now
            // The check passes when no elapsed time was recorded, or when the current
            // elapsedRealtime is smaller than the recorded one. elapsedRealtime restarts at boot,
            // so that second case can follow a reboot. Otherwise the elapsed gap must be within 24
            // hours.
            val elapsedInRange = SystemClock.elapsedRealtime().let { current ->
                cache.verifiedElapsed <= 0 || current < cache.verifiedElapsed ||
                    current - cache.verifiedElapsed <= TimeUnit.HOURS.toMillis(24)
            }
            return dateInRange && contractUsable && elapsedInRange
        }

        /**
         * Returns 0 for null and for values that are neither numbers nor strings, and for text
         * that cannot be parsed.
         */
        private fun parseEpochMillis(value: Any?): Long {
            if (value is Number) {
                val number = value.toLong()
                // Values from 1 to 9,999,999,999 are treated as seconds and multiplied by 1000, so
                // 1700000000 becomes 1700000000000. Larger values are taken as milliseconds. Zero
                // and negative values pass through unchanged.
                return if (number in 1..9_999_999_999L) number * 1_000 else number
            }
            // Strings are trimmed. Numeric text follows the same seconds-or-milliseconds rule as
            // numbers.
            if (value !is String) return 0L
            val text = value.trim()
            text.toLongOrNull()?.let { number ->
                return if (number in 1..9_999_999_999L) number * 1_000 else number
            }
            // Non-numeric text is tried as an ISO-8601 date-time with an offset, then as an
            // Instant, and becomes 0 if both parse attempts fail.
            return runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }.getOrNull()
                ?: runCatching { Instant.parse(text).toEpochMilli() }.getOrDefault(0L)
        }

        /**
         * Accepts the access token under either token or access_token. Expiry fields that are
         * missing or unparseable become 0.
         */
        private fun parseSession(root: JSONObject, refreshToken: String): LicenseSession? {
            val accessToken = root.optString("token")
                .ifBlank { root.optString("access_token") }
            // A blank token gives null, which callers treat as an invalid session and never store.
            if (accessToken.isBlank()) return null
            return LicenseSession(
                accessToken = accessToken,
                accessTokenExpiresAtMillis = parseEpochMillis(root.opt("token_expires_at")),
                refreshToken = root.optString("refresh_token").ifBlank { refreshToken },
                refreshTokenExpiresAtMillis = parseEpochMillis(root.opt("refresh_token_expires_at"))
            )
        }

        /**
         * id and body are read with getLong and getString, so a message missing either one throws.
         * A sender of "admin" sets fromSupport, and a blank read_at becomes null.
         */
        private fun parseSupportMessage(value: JSONObject): SupportMessage = SupportMessage(
            id = value.getLong("id"),
            fromSupport = value.optString("sender") == "admin",
            body = value.getString("body"),
            createdAt = value.optString("created_at"),
            readAt = value.optString("read_at").ifBlank { null }
        )
    }

    /**
     * Builds a state from stored records only, with no network call. It is used for the initial
     * state and by markNetworkFailure.
     */
    private fun computeState(): LicenseState {
        val release = storage.loadDecrypted("release_cache_v1")?.let { encrypted ->
            runCatching {
                JSONObject(encrypted).let { json ->
                    ReleaseCache(
                        latestVersionCode = json.getLong("latest_version_code"),
                        latestVersionName = json.getString("latest_version_name"),
                        minimumVersionCode = json.getLong("minimum_version_code"),
                        minimumVersionName = json.getString("minimum_version_name"),
                        updateUrl = json.getString("update_url"),
                        apkSha256 = json.getString("apk_sha256"),
                        apkSizeBytes = json.getLong("apk_size_bytes")
                    ).also {
                        // Every require call throws inside runCatching, so a release record that
                        // fails any rule is discarded as null and version gating is skipped.
                        require(it.latestVersionCode >= it.minimumVersionCode)
                        require(it.minimumVersionCode >= 0)
                        require(it.latestVersionName.isNotBlank())
                        require(it.minimumVersionName.isNotBlank())
                        require(LicenseUrlNormalizer.normalizeLicenseUrl(it.updateUrl) != null)
                        require(it.apkSha256.matches(Regex("^[0-9a-f]{64}$")))
                        // The hash must be exactly 64 lowercase hex characters. The size must be 1
                        // to 262,144,000 bytes, which is 250 × 1024 × 1024.
                        require(it.apkSizeBytes in 1..262_144_000)
                    }
                }
            }.getOrNull()
        }
        // A cached status name that LicenseStatus does not know becomes CHECKING.
        readCachedLicense()?.let { cache ->
            val cachedStatus = runCatching { LicenseStatus.valueOf(cache.status) }
                .getOrDefault(LicenseStatus.CHECKING)
            // A below-minimum release overrides any cached status but keeps the cached user, plan
            // and regional fields.
            if (release != null && 189L < release.minimumVersionCode) {
                return buildCachedState(cache, cachedStatus).copy(
                    status = LicenseStatus.UPDATE_REQUIRED,
                    message = "Esta versión quedó por debajo de la mínima permitida. Actualiza para continuar.",
                    updateUrl = release.updateUrl,
                    updateApkSha256 = release.apkSha256,
                    updateApkSizeBytes = release.apkSizeBytes,
                    updateAvailable = 189L < release.latestVersionCode,
                    latestVersionName = release.latestVersionName
                )
            }
            // Example: GRACE verified 30 hours ago fails isRecentlyVerified and becomes CHECKING.
            // EXPIRED and SUSPENDED are kept whatever their age.
            val status = when {
                cachedStatus in ACTIVE_STATES && isRecentlyVerified(cache) -> LicenseStatus.OFFLINE
                cachedStatus == LicenseStatus.EXPIRED ||
                        cachedStatus == LicenseStatus.SUSPENDED -> cachedStatus
                else -> LicenseStatus.CHECKING
            }
            // The release details are added only when the record passed validation.
            return buildCachedState(cache, status).let { state ->
                if (release == null) state else state.copy(
                    updateUrl = release.updateUrl,
                    updateApkSha256 = release.apkSha256,
                    updateApkSizeBytes = release.apkSizeBytes,
                    updateAvailable = 189L < release.latestVersionCode,
                    latestVersionName = release.latestVersionName
                )
            }
        }
        // With no cache at all, only a below-minimum release changes the result away from
        // CHECKING.
        return if (release != null && 189L < release.minimumVersionCode) {
            LicenseState(
                status = LicenseStatus.UPDATE_REQUIRED,
                message = "Esta versión quedó por debajo de la mínima permitida. Actualiza para continuar.",
                updateUrl = release.updateUrl,
                updateApkSha256 = release.apkSha256,
                updateApkSizeBytes = release.apkSizeBytes,
                updateAvailable = 189L < release.latestVersionCode,
                latestVersionName = release.latestVersionName
            )
        } else {
            LicenseState(status = LicenseStatus.CHECKING, message = "Comprobando licencia…")
        }
    }

    /**
     * Plans, payment instructions and update fields stay at LicenseState's defaults here. Callers
     * add any release details, and the fixed checking message is kept unless a caller overrides
     * it.
     */
    private fun buildCachedState(cache: LicenseCache, status: LicenseStatus): LicenseState =
        LicenseState(
            status = status,
            userName = cache.name,
            phone = cache.phone,
            plan = cache.plan,
            workMode = WorkMode.parseWorkMode(cache.workMode),
            daysRemaining = cache.days,
            expiresAt = cache.expiresAt,
            message = "Comprobando licencia…",
            googlePlacesUserKeyAllowed = cache.googlePlacesUserKeyAllowed,
            diagnosticDataCollectionAllowed = cache.diagnosticDataCollectionAllowed,
            regional = RegionalSettings(
                countryCode = cache.countryCode,
                countryName = cache.countryName,
                localeTag = cache.localeTag,
                timezone = cache.timezone,
                operationalCurrency = cache.currency,
                currencySymbol = cache.currencySymbol,
                phoneCountryCode = cache.phoneCountryCode,
                placesRegionCode = cache.placesRegionCode,
                geocodeRegionHint = cache.geocodeRegionHint,
                decimalSeparator = cache.decimalSeparator,
                groupingSeparator = cache.groupingSeparator,
                distanceUnit = cache.distanceUnit
            ),
            paymentMethods = cache.paymentMethods
        )
}
