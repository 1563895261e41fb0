/*
 * Serves many unrelated callback roles from one class: each constructor fixes a kind code and a
 * target object, and the methods that use target cast it to the type they need, so calling a
 * method meant for another constructor fails the cast. With the Application constructor, target is
 * a private preferences file in which writeEncrypted and loadDecrypted keep AES-GCM entries sealed
 * with a keystore key and bound to their preference key; the session, license and release methods
 * build JSON on top of that pair. Other methods relay menu, inset, profile-install, SQLite,
 * binder, HTTP and drawing events to target, and parsePathNodes turns path strings into node
 * objects.
 */
package app.license

import actionbar.SessionRepository
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.SystemClock
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import app.release.LicenseCache as LicenseInfo
import app.release.LicenseSession as Session
import app.release.VerifiedReleaseMetadata as ReleaseInfo
import androidx.appcompat.widget.ActionMenuView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import binder.ParcelWriter
import coordinator.CoordinatorLayoutParams
import delivery.HandlerExecutor
import drawscope.DrawContext
import emoji.EmojiLoader
import emojistatus.LoadStateCallback
import geometry.OffsetBits
import geometry.SizeBits
import http.Request
import http.Response
import http.ResponseDeliveryRunnable
import java.io.IOException
import java.io.Serializable
import java.security.KeyStore
import java.time.ZoneId
import java.util.Objects
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import joining.TextJoiner
import menu.CascadingMenuInfo
import menu.CascadingMenuPopup
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuItemImpl
import menu.MenuPresenterCallback
import menu.SubMenuBuilder
import org.json.JSONArray
import org.json.JSONObject
import profiling.DiagnosticsCallback
import remote.RemoteCall
import remoteapi.ApiClient
import remoteapi.ApiHandle
import remoteapi.ApiRequest
import remoteapi.ApiResultCallback
import remoteapi.ApiService
import reporting.TelemetryPayload
import runtime.EqualityPolicy
import runtime.MutableValueState
import runtime.StateFactory
import runtime.ValueState
import sqlite.SQLiteConnection
import sqlite.SQLiteDriver
import sqlitedriver.SupportConnection
import sqlitehelper.OpenHelper
import support.DeliveryMarker
import support.SubmenuHoverRunnable
import tasks.TaskResultSink
import telemetry.TelemetryClient
import telemetry.TelemetryService
import util.PackedFloats
import vectorpath.ArcTo
import vectorpath.Close
import vectorpath.CurveTo
import vectorpath.FloatTables
import vectorpath.HorizontalTo
import vectorpath.LineTo
import vectorpath.MoveTo
import vectorpath.QuadTo
import vectorpath.ReflectiveCurveTo
import vectorpath.ReflectiveQuadTo
import vectorpath.RelativeArcTo
import vectorpath.RelativeCurveTo
import vectorpath.RelativeHorizontalTo
import vectorpath.RelativeLineTo
import vectorpath.RelativeMoveTo
import vectorpath.RelativeQuadTo
import vectorpath.RelativeReflectiveCurveTo
import vectorpath.RelativeReflectiveQuadTo
import vectorpath.RelativeVerticalTo
import vectorpath.VerticalTo
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.WindowInsetsCompat
import widget.ActionMenuPresenter
import widget.MenuItemHoverListener
import widget.PositionListener
import widget.ToolbarMenuClickListener

/**
 * The interfaces are implemented side by side, but each instance only serves the ones whose target
 * type matches the constructor that built it; for example, an instance built from an OpenHelper
 * can answer open but throws ClassCastException from onCloseMenu.
 */
class LicenseStore :
    DiagnosticsCallback,
    SQLiteDriver,
    OnApplyWindowInsetsListener,
    MenuItemHoverListener,
    MenuPresenterCallback,
    MenuBuilderCallback,
    PositionListener,
    RemoteCall {

    /**
     * Read only by accept, where 24 selects the telemetry branch and every other value the API
     * request branch; the typed constructors set 2, 7, 9, 26 and 28, and the generic ones take any
     * value from the caller.
     */
    @JvmField
    val kind: Int

    /**
     * The single delegate behind every cast in this class. It is public and mutable, and
     * parsePathNodes replaces it with a larger FloatArray when its buffer fills, so code using it
     * as a path buffer must re-read it after each parse rather than keep an old reference.
     */
    @JvmField
    var target: Any? = null

    /**
     * Re-casts target on every access; only an instance whose target is a SharedPreferences (the
     * Application constructor, or the generic one given such an object) can use the encrypted
     * storage methods.
     */
    val preferences: SharedPreferences
        get() = target as SharedPreferences

    /**
     * Leaves target null, so any cast to a non-null type fails until a caller assigns it; for
     * parsePathNodes the caller must assign a non-empty FloatArray, because the first value is
     * stored at index 0 before any growth check.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Generic form used when the caller already holds the delegate; kind is taken as given and
     * matters only to accept.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Only the request is stored; accept later casts target back to ApiRequest and writes it into
     * the service parcel, and kind 26 sends it down the non-telemetry branch.
     */
    constructor(handle: ApiHandle, request: ApiRequest) {
        kind = 26
        target = request
    }

    /**
     * open relies on this helper, asking it for a writable database on every call.
     */
    constructor(openHelper: OpenHelper) {
        kind = 7
        target = openHelper
    }

    /**
     * Only stored; none of the methods here reads target as a ZoneId.
     */
    constructor(zoneId: ZoneId) {
        kind = 9
        target = zoneId
    }

    /**
     * Wraps the handler once so postResponse can hand delivery work to it through the
     * HandlerExecutor.
     */
    constructor(handler: Handler) {
        kind = 28
        target = HandlerExecutor(handler)
    }

    /**
     * Every encrypted entry (session, license cache, release cache) and the plain legacy token key
     * live in this one private preference file, so clearing the file removes all of them while the
     * keystore key survives.
     */
    constructor(application: Application) {
        kind = 2
        target = application.getSharedPreferences("license_secrets", Context.MODE_PRIVATE)
    }

    /**
     * Encrypts value under the keystore key and stores it Base64 without line wraps as: one
     * IV-length byte, the IV, then ciphertext followed by the GCM tag. Example: a 12-byte IV and a
     * 5-byte UTF-8 value give 1 + 12 + 5 + 16 = 34 bytes before Base64. Overwrites any previous
     * entry under the same key.
     */
    fun writeEncrypted(key: String, value: String) {
        // A new Cipher per call keeps this method free of shared cipher state between writes.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is supplied because the key requires randomized encryption; the cipher generates a
        // fresh IV here, which is read back from cipher.iv when the record is assembled.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        // The preference key is bound as associated data and must be fed before doFinal;
        // loadDecrypted feeds the same UTF-8 bytes, so a ciphertext copied under a different
        // preference key fails authentication and is then deleted on read.
        cipher.updateAAD(key.toByteArray(Charsets.UTF_8))
        // doFinal returns ciphertext with the authentication tag appended, which is why the stored
        // record has no separate tag field.
        val ciphertext = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        // The IV length must fit in one byte. loadDecrypted accepts only 12..32.
        val combined = byteArrayOf(cipher.iv.size.toByte()) + cipher.iv + ciphertext
        // commit writes synchronously and reports success, unlike apply, so the caller learns of a
        // failed write before relying on the stored value.
        val saved = preferences.edit()
            .putString(key, Base64.encodeToString(combined, Base64.NO_WRAP))
            .commit()
        // A failed commit raises IllegalStateException; saveSession relies on this so that the
        // legacy token is not removed when the new session could not be stored.
        check(saved) {
            "No se pudo guardar el estado seguro de la licencia."
        }
    }

    /**
     * Returns true only when a toolbar listener is present and the owner's wrapped callback
     * reports the item handled; with no ActionMenuView listener it returns false without touching
     * the toolbar.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).mOnMenuItemClickListener
        var handled = false
        if (listener != null) {
            // The listener is assumed to be a ToolbarMenuClickListener; any other listener type
            // fails this cast and the selection is not delivered.
            val toolbar = (listener as ToolbarMenuClickListener).toolbar
            val iterator = toolbar.mMenuHostHelper.mMenuProviders.iterator()
            // registered menu providers are not supported here
            if (iterator.hasNext()) {
                throw ClassCastException("registered menu providers are not supported here")
            }
            val toolbarListener = toolbar.mOnMenuItemClickListener
            // The toolbar listener is cast to SessionRepository and the item goes straight to its
            // owner's wrapped window callback with 0 as the first argument; its boolean result
            // becomes this method's result.
            if (toolbarListener != null &&
                (toolbarListener as SessionRepository).owner.windowCallback.wrapped.onMenuItemSelected(0, item)
            ) {
                handled = true
            }
        }
        return handled
    }

    /**
     * Performs the binder call for this instance; client and completion are cast per branch, so
     * the caller must pass a TelemetryClient or ApiClient matching kind, plus a TaskResultSink.
     */
    override fun accept(client: Any?, completion: Any?) {
        // Only 24 is told apart; any other kind, including the instance built from an ApiHandle,
        // takes the API request branch.
        when (kind) {
            24 -> {
                val telemetryClient = client as TelemetryClient
                val source = completion as TaskResultSink
                val service = telemetryClient.q() as TelemetryService
                val parcel = Parcel.obtain()
                // The interface token must be written first so the receiving side can match the
                // descriptor before reading the rest of the parcel.
                parcel.writeInterfaceToken(service.descriptor)
                // A null payload is written as a single 0; a present one as 1 followed by its own
                // fields, which is the order the reader needs to tell the two apart.
                val payload = target as TelemetryPayload?
                if (payload == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    payload.writeToParcel(parcel, 0)
                }
                try {
                    // Transaction code 1 with FLAG_ONEWAY and no reply parcel, so the call returns
                    // without waiting for the remote side.
                    service.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                } finally {
                    // Recycling in finally returns the parcel even when transact throws; in that
                    // case the exception propagates and the sink below is never completed.
                    parcel.recycle()
                }
                // The sink is completed with null as soon as the one-way call was sent, since no
                // reply exists to wait for.
                source.setResult(null)
            }
            else -> {
                val apiClient = client as ApiClient
                val source = completion as TaskResultSink
                // The sink is handed to this callback instead of being completed here, so
                // completion of the API branch depends on the callback.
                val callback = ApiResultCallback(source)
                val service = apiClient.q() as ApiService
                val request = target as ApiRequest
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.descriptor)
                // Parcel order: token, callback binder, presence marker 1, the request's fields,
                // then a null binder; the receiving side must read the fields in exactly this
                // order.
                ParcelWriter.writeStrongInterface(parcel, callback)
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                parcel.writeStrongBinder(null)
                // Code 2 is sent through the service's own transact helper; unlike the telemetry
                // branch, nothing here completes the sink.
                service.transact(parcel, 2)
            }
        }
    }

    /**
     * Closing a submenu also closes its whole root menu with false, then the presenter's callback,
     * when set, is told about the menu that was passed in, not the root.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (target as ActionMenuPresenter).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    /**
     * Turns a profile-install result code into its name for logging and always stores the code on
     * the receiver. Example: code 7 logs RESULT_IO_EXCEPTION as an error with data as its cause;
     * code 9 has no name here, so the message is empty and only the code is stored.
     */
    override fun onResultReceived(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged, and for these data must be null or a Throwable; any
        // other Serializable fails the cast before the result code is set.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Each call wraps the helper's writable database in a new SupportConnection; the helper
     * decides whether the same database object is returned each time.
     */
    override fun open(fileName: String): SQLiteConnection {
        return SupportConnection((target as OpenHelper).getWritableDatabase())
    }

    // Diagnostics are ignored.
    override fun onDiagnosticReceived(code: Int) {}

    /**
     * Drops the pending hover work that onItemHoverEnter posted with this menu as token, so
     * leaving the item within the 200 ms delay cancels it.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItemImpl) {
        (target as CascadingMenuPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    /**
     * Acts only when the insets differ from the last ones seen; equal insets return at once with
     * no state change and no relayout. The insets are always returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as CoordinatorLayout
        // Objects.equals also covers the first call, when mLastInsets may still be null.
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            val top = insets.getSystemWindowInsetTop()
            var index = 0
            // A positive top inset turns on the status-bar background. Example: top 24 with no
            // view background gives mDrawStatusBarBackground true and setWillNotDraw(false); top 0
            // with no background lets the layout skip drawing.
            val drawBackground = top > 0
            layout.mDrawStatusBarBackground = drawBackground
            // The layout may skip drawing only when neither the status-bar background nor a view
            // background needs painting.
            layout.setWillNotDraw(!drawBackground && layout.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                while (index < childCount) {
                    val child = layout.getChildAt(index)
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as CoordinatorLayoutParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                    index++
                }
            }
            // Layout is requested after the new insets are stored, so children are measured
            // against the updated values.
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Forwards the mode change to the view's callback when one is set; with none, the change is
     * ignored.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        (target as ActionMenuView).mMenuBuilderCallback?.onMenuModeChange(menu)
    }

    // Position changes are ignored.
    override fun onPositionChanged(position: Int) {}

    /**
     * Appends map entries as key=value, with the joiner's separator only between entries. Example:
     * entries a→1 and b→2 with separator ", " append a=1, b=2. An empty iterator appends nothing
     * and never casts target; every element must be a Map.Entry.
     */
    @Throws(IOException::class)
    fun appendTo(builder: StringBuilder, iterator: Iterator<*>) {
        // The first entry is written outside the loop so that no separator precedes it.
        if (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val key = entry.key
            val joiner = target as TextJoiner
            builder.append(TextJoiner.toText(key))
            builder.append("=")
            builder.append(TextJoiner.toText(entry.value))
            // Each later entry is prefixed with the separator; TextJoiner.toText turns each key
            // and value into text.
            while (iterator.hasNext()) {
                builder.append(joiner.separator)
                val nextEntry = iterator.next() as Map.Entry<*, *>
                builder.append(TextJoiner.toText(nextEntry.key))
                builder.append("=")
                builder.append(TextJoiner.toText(nextEntry.value))
            }
        }
    }

    /**
     * Returns false for the presenter's own root menu; any other menu must be a SubMenuBuilder
     * with a non-null item, and the answer comes from the presenter callback, or false when none
     * is set.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val presenter = target as ActionMenuPresenter
        if (menu === presenter.menu) {
            return false
        }
        // A submenu without an item fails here with IllegalStateException before the callback is
        // consulted.
        checkNotNull((menu as SubMenuBuilder).item)
        val callback = presenter.callback
        return callback?.onOpenSubMenu(menu) ?: false
    }

    /**
     * Both the current session entry and the legacy token are removed in one asynchronous apply;
     * the license and release caches and the keystore key are left in place.
     */
    fun clearSession() {
        preferences.edit()
            .remove(SESSION_KEY)
            .remove("api_token")
            .apply()
    }

    /**
     * Schedules the submenu hover action 200 ms after the pointer enters an item of a showing
     * menu. The follow-up info is the menu shown after the hovered one, or null when it is the
     * last. Example: with [A, B, C] showing, hovering in B posts with C, in C posts with null; a
     * menu not showing posts nothing.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItemImpl) {
        val popup = target as CascadingMenuPopup
        val handler = popup.subMenuHoverHandler
        // A null token removes every pending callback on the handler, not only those for this
        // menu, so at most one hover action is pending at a time.
        handler.removeCallbacksAndMessages(null)
        val showing = popup.showingMenus
        val size = showing.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showing[index] as CascadingMenuInfo).menu) {
                break
            }
            index++
        }
        // The hovered menu was not found among the showing menus, so nothing is scheduled,
        // although earlier pending hovers were still cleared above.
        if (index == -1) {
            return
        }
        // Moves to the entry after the hovered menu; past the end of the list there is no
        // follow-up menu.
        index++
        val nextInfo = if (index < showing.size) showing[index] as CascadingMenuInfo else null
        // The runnable keeps this instance, the follow-up info, the item and the menu for when it
        // runs.
        val runnable = SubmenuHoverRunnable(this, nextInfo, item, menu)
        // The menu is also the token, which is what lets onItemHoverExit cancel this post by menu.
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.subMenuHoverHandler.postAtTime(runnable, menu, uptime)
    }

    /**
     * Returns a state holding whether emoji loading has finished. When the loader reports state 1
     * a constant true is returned; otherwise a mutable state starting at false is handed to a
     * LoadStateCallback registered on the loader, and that same state is returned.
     */
    fun emojiLoadState(): ValueState {
        val loader = EmojiLoader.get()
        val state: ValueState
        if (loader.getLoadState() == 1) {
            // already loaded: report a fixed state
            state = ImmutableBoolState(true)
        } else {
            // Structural equality means a write of an equal value is not treated as a change.
            val loaded: MutableValueState = StateFactory.mutableStateOf(false, EqualityPolicy.STRUCTURAL)
            loader.registerInitCallback(LoadStateCallback(loaded, this))
            state = loaded
        }
        return state
    }

    /**
     * Shrinks the drawing size by the insets and moves the origin by left and top, so later
     * drawing lands inside the inset area. Example: size 100×50 with insets left 10, top 5, right
     * 20, bottom 5 becomes 70×40, translated by (10, 5).
     */
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val context = target as DrawContext
        val canvas = context.getCanvas()
        // Width and height are packed into one value with PackedFloats and read back through
        // SizeBits.
        val size = PackedFloats.pack(
            SizeBits.width(context.getSize()) - (right + left),
            SizeBits.height(context.getSize()) - (bottom + top),
        )
        // The negated comparisons also reject NaN, since NaN >= 0 is false; insets larger than the
        // size throw before anything changes.
        if (!(SizeBits.width(size) >= 0.0f) || !(SizeBits.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        // The size is replaced and the canvas translated with nothing here restoring either, so
        // the caller must undo both once inset drawing ends.
        context.setSize(size)
        canvas.translate(left, top)
    }

    /**
     * Marks the request delivered and tags it with post-response before handing a delivery
     * runnable, with the response and optional marker, to the executor built from the Handler.
     */
    fun postResponse(request: Request<*>, response: Response<*>, runnable: DeliveryMarker?) {
        request.markDelivered()
        request.addMarker("post-response")
        (target as HandlerExecutor).execute(ResponseDeliveryRunnable(request, response, runnable))
    }

    /**
     * Reverses writeEncrypted's record layout. Returns null when the key is absent. Bad Base64, an
     * IV length outside 12..32, no bytes after the IV, a wrong key, a different preference key or
     * a tag mismatch all delete the entry and return null, so a corrupt value is only seen once.
     */
    fun loadDecrypted(key: String): String? {
        val encoded = preferences.getString(key, null) ?: return null
        return runCatching {
            val combined = Base64.decode(encoded, Base64.NO_WRAP)
            require(combined.isNotEmpty())
            // The mask reads the length byte as 0..255. Example: length 12 takes IV bytes 1..12
            // and the ciphertext from index 13 to the end.
            val ivLength = combined[0].toInt() and 0xFF
            require(ivLength in 12..32)
            // At least one byte must follow the IV; anything shorter than the tag is then refused
            // by the cipher itself.
            require(combined.size > ivLength + 1)
            val iv = combined.copyOfRange(1, ivLength + 1)
            val ciphertext = combined.copyOfRange(ivLength + 1, combined.size)

            // A new Cipher per call, as in writeEncrypted, so reads share no cipher state.
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(),
                GCMParameterSpec(GCM_TAG_BITS, iv),
            )
            // Must feed the same UTF-8 key bytes as writeEncrypted, otherwise authentication fails
            // and the entry is deleted.
            cipher.updateAAD(key.toByteArray(Charsets.UTF_8))
            String(cipher.doFinal(ciphertext), Charsets.UTF_8)
        }.onFailure {
            // unreadable entries are dropped
            preferences.edit().remove(key).apply()
        }.getOrNull()
    }

    /**
     * An undecryptable session entry is dropped by loadDecrypted and the legacy key is tried next.
     * An entry that decrypts but has bad JSON or a blank token returns null with no fallback.
     */
    fun loadSession(): Session? {
        // A stored session that decrypts is always the answer, valid or not; the legacy key is
        // consulted only when this returns null.
        val rawSession = loadDecrypted(SESSION_KEY)

        if (rawSession != null) {
            val session = runCatching {
                // Only access_token is required: a missing one throws and becomes null through
                // runCatching. The other fields fall back to 0 or an empty string through the opt
                // getters.
                val item = JSONObject(rawSession)
                Session(
                    accessToken = item.getString("access_token"),
                    accessTokenExpiresAtMillis = item.optLong("access_expires_at"),
                    refreshToken = item.optString("refresh_token"),
                    refreshTokenExpiresAtMillis = item.optLong("refresh_expires_at"),
                )
            }.getOrNull()

            // A token that parses but is blank is treated as no session, matching saveSession,
            // which refuses to store one.
            return if (session != null && session.accessToken.isNotBlank()) session else null
        }

        // a token stored under the legacy key is migrated into a session
        val encoded = preferences.getString("api_token", null)
        // The legacy value uses the same record layout, but is decrypted without associated data,
        // and blank plaintext counts as missing. On failure it yields null and, unlike
        // loadDecrypted, leaves the legacy entry stored.
        val legacyToken = if (encoded == null) {
            null
        } else {
            // A failure in any step, including a bad record or a failed tag check, becomes null
            // here rather than an exception.
            runCatching {
                val combined = Base64.decode(encoded, Base64.NO_WRAP)
                require(combined.isNotEmpty())
                val ivLength = combined[0].toInt() and 0xFF
                require(ivLength in 12..32)
                require(combined.size > ivLength + 1)
                val iv = combined.copyOfRange(1, ivLength + 1)
                val ciphertext = combined.copyOfRange(ivLength + 1, combined.size)

                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    getOrCreateKey(),
                    GCMParameterSpec(GCM_TAG_BITS, iv),
                )
                String(cipher.doFinal(ciphertext), Charsets.UTF_8)
            }.getOrNull()?.takeUnless { it.isBlank() }
        }
        // Neither key gave a usable token, so the caller gets null and nothing is written.
        if (legacyToken == null) {
            return null
        }
        // The migrated session has zero expiries and no refresh token. saveSession writes it
        // under the new key and removes the legacy entry, so migration happens once.
        return Session(
            accessToken = legacyToken,
            accessTokenExpiresAtMillis = 0L,
            refreshToken = "",
            refreshTokenExpiresAtMillis = 0L,
        ).also(::saveSession)
    }

    /**
     * Stores the whole license cache as one encrypted JSON object under METADATA_KEY, replacing
     * any previous cache; a failed commit throws from writeEncrypted.
     */
    fun saveLicenseCache(metadata: LicenseInfo) {
        writeEncrypted(
            key = METADATA_KEY,
            value = JSONObject().apply {
                put("status", metadata.status)
                put("name", metadata.name)
                put("phone", metadata.phone)
                put("plan", metadata.plan)
                put("work_mode", metadata.workMode)
                // Both permission flags are written as JSON values under their snake_case names.
                put(
                    "google_places_user_key_allowed",
                    metadata.googlePlacesUserKeyAllowed,
                )
                put(
                    "diagnostic_data_collection_allowed",
                    metadata.diagnosticDataCollectionAllowed,
                )
                // The region and formatting fields are written as separate values; any reader must
                // use these exact key names.
                put("country_code", metadata.countryCode)
                put("country_name", metadata.countryName)
                put("locale_tag", metadata.localeTag)
                put("timezone", metadata.timezone)
                // The JSON name differs from the property name; readers of this cache must look up
                // operational_currency, not currency.
                put(
                    "operational_currency",
                    metadata.currency,
                )
                put("currency_symbol", metadata.currencySymbol)
                put("phone_country_code", metadata.phoneCountryCode)
                put("places_region_code", metadata.placesRegionCode)
                put("geocode_region_hint", metadata.geocodeRegionHint)
                // Both separators are written as one-character strings because a Char has no JSON
                // type of its own.
                put(
                    "decimal_separator",
                    metadata.decimalSeparator.toString(),
                )
                put(
                    "grouping_separator",
                    metadata.groupingSeparator.toString(),
                )
                put("distance_unit", metadata.distanceUnit)
                // Payment methods are wrapped in a JSONArray so they are stored as one array
                // value.
                put(
                    "payment_methods",
                    JSONArray(metadata.paymentMethods),
                )
                put("days", metadata.days)
                put("expires_at", metadata.expiresAt)
                put("verified_wall", metadata.verifiedWall)
                put("usable_until", metadata.usableUntil)
                put("verified_elapsed", metadata.verifiedElapsed)
            }.toString(),
        )
    }

    /**
     * Stores the release metadata as one encrypted JSON object under RELEASE_KEY, replacing any
     * previous entry; a failed commit throws from writeEncrypted.
     */
    fun saveReleaseCache(release: ReleaseInfo) {
        writeEncrypted(
            key = RELEASE_KEY,
            value = JSONObject().apply {
                put("latest_version_code", release.latestVersionCode)
                put("latest_version_name", release.latestVersionName)
                put("minimum_version_code", release.minimumVersionCode)
                put("minimum_version_name", release.minimumVersionName)
                put("update_url", release.updateUrl)
                put("apk_sha256", release.apkSha256)
                put("apk_size_bytes", release.apkSizeBytes)
            }.toString(),
        )
    }

    /**
     * Stores the session under SESSION_KEY and then drops the legacy token. Because writeEncrypted
     * throws when its commit fails, the legacy entry is kept in that case and remains available to
     * loadSession.
     */
    fun saveSession(session: Session) {
        // A blank token throws IllegalArgumentException before anything is written, matching
        // loadSession, which treats a blank token as no session.
        require(session.accessToken.isNotBlank()) {
            "El token de acceso no puede estar vac\u00edo."
        }

        writeEncrypted(
            SESSION_KEY,
            JSONObject().apply {
                put("access_token", session.accessToken)
                put("access_expires_at", session.accessTokenExpiresAtMillis)
                put("refresh_token", session.refreshToken)
                put("refresh_expires_at", session.refreshTokenExpiresAtMillis)
            }.toString(),
        )
        // Removed with apply after the synchronous session write, so loadSession will not migrate
        // the legacy token again.
        preferences.edit()
            .remove("api_token")
            .apply()
    }

    /**
     * Scales about the pivot by moving it to the origin, scaling, then moving it back. Example:
     * pivot (10, 20) with scale 2 maps a point at (15, 20) to (20, 20).
     */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (target as DrawContext).getCanvas()
        // The pivot is unpacked from its Long with OffsetBits.
        canvas.translate(OffsetBits.x(pivot), OffsetBits.y(pivot))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-OffsetBits.x(pivot), -OffsetBits.y(pivot))
    }

    /**
     * Moves the origin only; the drawing size is left unchanged, unlike inset.
     */
    fun translate(left: Float, top: Float) {
        (target as DrawContext).getCanvas().translate(left, top)
    }

    /**
     * The keys and constants here are shared by every instance, so all of them read and write the
     * same preference entries under the same keystore key.
     */
    companion object {
        /**
         * Alias of the single keystore key behind every entry; changing it makes all stored
         * entries undecryptable, and loadDecrypted then deletes each one it reads.
         */
        private const val KEY_ALIAS = "ruta_rentable_license_key_v1"
        /**
         * Preference keys of the encrypted entries; each also serves as associated data, so
         * renaming one strands its old entry.
         */
        private const val METADATA_KEY = "license_cache_v2"
        private const val RELEASE_KEY = "release_cache_v1"
        private const val SESSION_KEY = "session_v2"
        /**
         * Tag length used on decrypt; it must equal the tag length the cipher produced on encrypt.
         */
        private const val GCM_TAG_BITS = 128

        /**
         * True only when UUID.fromString accepts the text; any exception it throws becomes false.
         */
        @JvmStatic
        fun isValidUuid(value: String): Boolean {
            return runCatching {
                UUID.fromString(value)
                true
            }.getOrDefault(false)
        }

        /**
         * Returns the key stored under the alias, generating a 256-bit AES key for GCM without
         * padding only when none is found. Randomized encryption is required, so callers cannot
         * supply their own IV on encrypt.
         */
        @JvmStatic
        fun getOrCreateKey(): SecretKey {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The AndroidKeyStore must be loaded before any lookup; null is passed because it
            // takes no load parameters.
            keyStore.load(null)
            // Any entry that is not a SecretKey is treated as absent, and a new key is then
            // generated under the same alias.
            val existing = keyStore.getKey(KEY_ALIAS, null) as? SecretKey
            if (existing != null) {
                return existing
            }
            // Generation happens inside the AndroidKeyStore provider, which stores the new key
            // under the alias as part of generateKey.
            val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            generator.init(
                KeyGenParameterSpec.Builder(
                    KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .setRandomizedEncryptionRequired(true)
                    .build(),
            )
            // The key returned is the one just stored, so the next call finds it through getKey.
            return generator.generateKey()
        }

        /**
         * Turns path data into path nodes: it finds each command letter, reads the numbers after
         * it into parser's FloatArray, then groups them by the command's arity. Example: "M10,20
         * L30 40" gives MoveTo(10, 20) then LineTo(30, 40); "M0 0 5 5" gives MoveTo(0, 0) then
         * LineTo(5, 5). A letter outside the known commands throws IllegalArgumentException.
         */
        @JvmStatic
        fun parsePathNodes(parser: LicenseStore, pathData: String): ArrayList<Any> {
            // end position in the high half, float bits in the low half
            fun pack(position: Int, value: Float): Long =
                (position.toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(value).toLong() and 0xffffffffL)

            // Nodes are appended in the order their commands appear; an empty or blank string
            // returns an empty list.
            val nodes = ArrayList<Any>()
            var end = pathData.length
            var index = 0
            // Leading and trailing characters up to the space code, control characters included,
            // are trimmed, so end marks the last character that is not such a space.
            while (index < end && pathData[index] <= ' ') index++
            while (end > index && pathData[end - 1] <= ' ') end--
            var count = 0
            // Each pass consumes one command letter with its numbers, or skips to the end when no
            // letter remains.
            while (index < end) {
                var next = index
                var command = '\u0000'
                // find the next command letter; 'e' belongs to exponents
                while (true) {
                    // Characters before a command letter are skipped one at a time; next always
                    // points just past the candidate.
                    next = index + 1
                    command = pathData[index]
                    val lower = command.code or 0x20
                    // The product is not positive only when lower lies between a and z; e and E
                    // are excluded because they mark exponents inside numbers.
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    index = next
                }
                // A zero command means no letter remained before end; index then jumps to next and
                // the outer loop ends.
                if (command != '\u0000') {
                    // Close takes no arguments, so its numbers are not read and count is not
                    // reset.
                    if ((command.code or 0x20) != 'z'.code) {
                        count = 0
                        while (true) {
                            // Whitespace before each number is skipped; commas after it are
                            // skipped further down.
                            while (next < end && pathData[next] <= ' ') next++
                            val start = next
                            // Parses one number starting at start and returns its end position and
                            // float bits in one Long. A NaN value means no number began there,
                            // which ends this command's argument list.
                            val packed: Long = run parse@{
                                // No characters left: NaN at end stops the argument loop.
                                if (start == end) {
                                    return@parse pack(start, Float.NaN)
                                }
                                var current = pathData[start]
                                // Only a leading minus is taken as a sign; a leading plus yields
                                // no digits and so NaN.
                                val negative = current == '-'
                                val digitsStart: Int
                                if (negative) {
                                    digitsStart = start + 1
                                    if (digitsStart == end) {
                                        return@parse pack(digitsStart, Float.NaN)
                                    }
                                    current = pathData[digitsStart]
                                    // After a minus, a digit or a dot must follow, otherwise there
                                    // is no number here.
                                    if ((current.code - 48) !in 0..9 && current != '.') {
                                        return@parse pack(digitsStart, Float.NaN)
                                    }
                                } else {
                                    digitsStart = start
                                }
                                // Reads past end use the full string length as bound, giving a
                                // zero char beyond it; the digit loops themselves stop at end.
                                val fullLength = pathData.length
                                var signBits = 0L
                                var integerEnd = digitsStart
                                var mantissa = 0L
                                // Integer digits accumulate into the mantissa; an overflow with
                                // more than 19 digits is repaired by the re-read further down.
                                while (integerEnd != end) {
                                    val digit = current.code - 48
                                    if (digit !in 0..9) break
                                    mantissa = mantissa * 10L + digit
                                    current = if (++integerEnd < fullLength) pathData[integerEnd] else '\u0000'
                                }
                                // Counts integer digits; fraction digits are added below. Example:
                                // "12.345" ends with 5 digits, mantissa 12345 and exponent -3.
                                var digitCount = integerEnd - digitsStart
                                val fractionStart: Int
                                var numberEnd: Int
                                var exponent: Int
                                // A dot begins the fraction; without one the exponent stays 0 and
                                // the number ends after the integer digits.
                                if (integerEnd != end && current == '.') {
                                    fractionStart = integerEnd + 1
                                    numberEnd = fractionStart
                                    // four fraction digits at a time, packed as 16-bit lanes
                                    while (end - numberEnd >= 4) {
                                        // Four characters are combined into one Long for a
                                        // combined check and conversion.
                                        val chunk = pathData[numberEnd].code.toLong() or
                                            (pathData[numberEnd + 1].code.toLong() shl 16) or
                                            (pathData[numberEnd + 2].code.toLong() shl 32) or
                                            (pathData[numberEnd + 3].code.toLong() shl 48)
                                        val shifted = chunk - 13511005043687472L
                                        val fourDigits =
                                            if ((((chunk + 19703549022044230L) or shifted) and
                                                    0x7f007f007f007fL.inv()) != 0L
                                            ) {
                                                -1
                                            } else {
                                                ((shifted * 281475406208040961L) ushr 48).toInt()
                                            }
                                        // A negative result means the four characters are not all
                                        // digits; the single-digit loop below then takes over from
                                        // the same position.
                                        if (fourDigits < 0) break
                                        mantissa = mantissa * 10000L + fourDigits
                                        numberEnd += 4
                                    }
                                    // Remaining fraction digits, fewer than four or stopped by a
                                    // non-digit, are taken one at a time.
                                    var fractionChar = if (numberEnd < fullLength) pathData[numberEnd] else '\u0000'
                                    while (numberEnd != end) {
                                        val digit = fractionChar.code - 48
                                        if (digit !in 0..9) break
                                        mantissa = mantissa * 10L + digit
                                        fractionChar = if (++numberEnd < fullLength) pathData[numberEnd] else '\u0000'
                                    }
                                    // Each fraction digit lowers the decimal exponent by one and
                                    // counts as a digit.
                                    exponent = fractionStart - numberEnd
                                    digitCount -= exponent
                                    current = fractionChar
                                } else {
                                    fractionStart = integerEnd
                                    numberEnd = fractionStart
                                    exponent = 0
                                }
                                // No digits at all, as in "." or "-.", is not a number: NaN ends
                                // the argument list.
                                if (digitCount == 0) {
                                    pack(numberEnd, Float.NaN)
                                } else {
                                    var exponentEnd: Int
                                    var explicitExponent: Int
                                    // An e or E after the digits starts an explicit exponent with
                                    // an optional sign.
                                    if ((current.code or 0x20) == 'e'.code) {
                                        exponentEnd = numberEnd + 1
                                        val signChar = if (exponentEnd < fullLength) pathData[exponentEnd] else '\u0000'
                                        val negativeExponent = signChar == '-'
                                        if (negativeExponent || signChar == '+') {
                                            exponentEnd = numberEnd + 2
                                        }
                                        var exponentDigit = pathData[exponentEnd].code
                                        explicitExponent = 0
                                        while (exponentEnd != end) {
                                            exponentDigit -= 48
                                            if (exponentDigit !in 0..9) break
                                            // Once the value reaches 1024, further digits are
                                            // still consumed but no longer added, so a long
                                            // exponent cannot overflow Int; such values leave the
                                            // fast paths below.
                                            if (explicitExponent < 1024) {
                                                explicitExponent = explicitExponent * 10 + exponentDigit
                                            }
                                            exponentDigit =
                                                if (++exponentEnd < fullLength) pathData[exponentEnd].code else 0
                                        }
                                        if (negativeExponent) {
                                            explicitExponent = -explicitExponent
                                        }
                                        exponent += explicitExponent
                                    } else {
                                        exponentEnd = numberEnd
                                        explicitExponent = 0
                                    }
                                    // more than 19 significant digits: keep only the leading ones
                                    var truncated: Boolean
                                    // More than 19 digits cannot be held exactly, but leading
                                    // zeros and the dot among them are first discounted, since
                                    // they carry no value.
                                    if (digitCount > 19) {
                                        var leadingChar = pathData[digitsStart]
                                        var leadingIndex = digitsStart
                                        while (exponentEnd != end && (leadingChar == '0' || leadingChar == '.')) {
                                            if (leadingChar == '0') {
                                                digitCount--
                                            }
                                            leadingChar =
                                                if (++leadingIndex < fullLength) pathData[leadingIndex] else '\u0000'
                                        }
                                        // The mantissa is rebuilt from the leading digits only,
                                        // stopping once it reaches 10^18. Example: 25 integer
                                        // digits stop after 19, so exponent becomes 25 − 19 = 6
                                        // plus any explicit exponent.
                                        if (digitCount > 19) {
                                            var digitChar = pathData[digitsStart]
                                            var digitIndex = digitsStart
                                            mantissa = 0L
                                            // The integer digits are tried first; the fraction
                                            // digits are used only if the mantissa is still below
                                            // 10^18.
                                            while (digitIndex != integerEnd) {
                                                if (java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) >= 0) {
                                                    break
                                                }
                                                mantissa = mantissa * 10L + (digitChar.code - 48)
                                                digitChar =
                                                    if (++digitIndex < fullLength) pathData[digitIndex] else '\u0000'
                                            }
                                            if (java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) >= 0) {
                                                exponent = integerEnd - digitIndex + explicitExponent
                                            } else {
                                                // Continues through fraction digits; each one taken
                                                // lowers the exponent by one.
                                                var fractionDigit = pathData[fractionStart].code
                                                var fractionIndex = fractionStart
                                                while (fractionIndex != numberEnd &&
                                                    java.lang.Long.compareUnsigned(mantissa, 1000000000000000000L) < 0
                                                ) {
                                                    fractionDigit -= 48
                                                    mantissa = mantissa * 10L + fractionDigit
                                                    fractionDigit =
                                                        if (++fractionIndex < fullLength) pathData[fractionIndex].code else 0
                                                }
                                                exponent = fractionStart - fractionIndex + explicitExponent
                                            }
                                            // A truncated mantissa is no longer exact, so the fast
                                            // path below is skipped.
                                            truncated = true
                                        } else {
                                            truncated = false
                                        }
                                    } else {
                                        truncated = false
                                    }
                                    // exact for small mantissas and exponents
                                    if (-10 <= exponent && exponent < 11 && !truncated) {
                                        // A mantissa of at most 2^24 converts to Float exactly;
                                        // one multiply or divide by the table power then gives the
                                        // value. Example: 12.345 is computed as 12345f divided by
                                        // powers[3].
                                        if (java.lang.Long.compareUnsigned(mantissa, 16777216L) <= 0) {
                                            val approximate = mantissa.toFloat()
                                            val powers = FloatTables.powersOfTen
                                            var value = if (exponent < 0) {
                                                approximate / powers[-exponent]
                                            } else {
                                                approximate * powers[exponent]
                                            }
                                            if (negative) {
                                                value = -value
                                            }
                                            return@parse pack(exponentEnd, value)
                                        }
                                    }
                                    // A zero mantissa gives a signed zero directly. Example:
                                    // "-0.0" yields -0.0f.
                                    if (mantissa != 0L) {
                                        // Only exponents from -126 to 127 use the table path; the
                                        // others go to the platform parser.
                                        if (-126 <= exponent && exponent < 128) {
                                            // multiply by the 64-bit power-of-ten mantissa
                                            val factor = FloatTables.mantissas[exponent + 325]
                                            // The mantissa is shifted left until its top bit is
                                            // set, and the shift is kept for the exponent.
                                            val shift = java.lang.Long.numberOfLeadingZeros(mantissa)
                                            val normalized = mantissa shl shift
                                            val normalizedLow = normalized and 0xffffffffL
                                            val normalizedHigh = normalized ushr 32
                                            val factorLow = factor and 0xffffffffL
                                            val factorHigh = factor ushr 32
                                            val cross = factorHigh * normalizedLow
                                            val product = normalizedHigh * factorHigh +
                                                ((normalizedHigh * factorLow + ((normalizedLow * factorLow) ushr 32) +
                                                    (cross and 0xffffffffL)) ushr 32) +
                                                (cross ushr 32)
                                            // The product's top bit decides whether the value is
                                            // shifted by one more place and how leadingZeros is
                                            // adjusted.
                                            val upperBit = (product ushr 63).toInt()
                                            val upper = product ushr (upperBit + 9)
                                            var leadingZeros = shift + (upperBit xor 1)
                                            val lowBits = product and 0x1ffL
                                            // These low-bit patterns cannot be rounded correctly
                                            // from the product alone.
                                            if (lowBits == 511L || (lowBits == 0L && (upper and 3L) == 1L)) {
                                                // ambiguous rounding: use the platform parser
                                                pack(exponentEnd, pathData.substring(start, exponentEnd).toFloat())
                                            } else {
                                                // Adding one before dropping the last bit rounds to
                                                // nearest; a carry into a new bit position resets
                                                // the significand and raises the exponent by one.
                                                var significand = (upper + 1L) ushr 1
                                                if (significand >= 9007199254740992L) {
                                                    leadingZeros--
                                                    significand = 4503599627370496L
                                                }
                                                val fraction = significand and 0x10000000000000L.inv()
                                                // The binary exponent is derived from the decimal
                                                // exponent and the normalization shift; only results
                                                // in the normal double range 1..2046 are assembled
                                                // by hand.
                                                val biasedExponent =
                                                    ((exponent * 217706L) shr 16) + 1024 + 63 - leadingZeros
                                                // Out-of-range results go to the platform parser
                                                // instead of being built from bits.
                                                if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                                    val bits = (biasedExponent shl 52) or fraction
                                                    if (negative) {
                                                        signBits = Long.MIN_VALUE
                                                    }
                                                    pack(
                                                        exponentEnd,
                                                        java.lang.Double.longBitsToDouble(bits or signBits).toFloat(),
                                                    )
                                                } else {
                                                    pack(exponentEnd, pathData.substring(start, exponentEnd).toFloat())
                                                }
                                            }
                                        } else {
                                            pack(exponentEnd, pathData.substring(start, exponentEnd).toFloat())
                                        }
                                    } else {
                                        // Zero mantissa: the sign is kept, so negative input gives
                                        // -0.0f.
                                        pack(exponentEnd, if (negative) -0.0f else 0.0f)
                                    }
                                }
                            }
                            // The high half is where parsing stopped and becomes the scan position
                            // for the next number.
                            next = (packed ushr 32).toInt()
                            val value = java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())
                            // NaN is never stored; it only ends the argument list.
                            if (!value.isNaN()) {
                                // The buffer is re-read from parser.target on every value because
                                // an earlier value may have replaced it with a larger array.
                                val data = parser.target as FloatArray
                                val nextCount = count + 1
                                data[count] = value
                                // When the slot just written was the last one, the buffer doubles.
                                // Example: size 4, after the fourth value it grows to 8 with the
                                // old values copied.
                                if (nextCount >= data.size) {
                                    val grown = FloatArray(nextCount * 2)
                                    parser.target = grown
                                    System.arraycopy(data, 0, grown, 0, data.size)
                                }
                                count = nextCount
                            }
                            while (next < end && pathData[next] == ',') next++
                            if (next >= end || value.isNaN()) {
                                // Parsing resumes at where the number ended; after a NaN that is
                                // the failing character, which the outer scan then checks for a
                                // command letter.
                                index = next
                                break
                            }
                        }
                    } else {
                        // Close consumed only its letter.
                        index = next
                    }
                    // Re-read after parsing so the node builders see the latest buffer, not the
                    // one from before any growth.
                    val data = parser.target as FloatArray
                    // Each command takes its values in groups of its arity, and an incomplete
                    // final group is dropped. Example: C with 7 values builds one curve and
                    // ignores the seventh.
                    when (command) {
                        'z', 'Z' -> nodes.add(Close.INSTANCE)
                        'm' -> {
                            // The first pair is the move and any further pairs become line
                            // segments of the same relativeness; fewer than two values add no
                            // node.
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(RelativeMoveTo(data[0], data[1]))
                                // The range is empty when only one pair was read.
                                for (i in 2..last step 2) {
                                    nodes.add(RelativeLineTo(data[i], data[i + 1]))
                                }
                            }
                        }
                        'M' -> {
                            val last = count - 2
                            if (last >= 0) {
                                nodes.add(MoveTo(data[0], data[1]))
                                for (i in 2..last step 2) {
                                    nodes.add(LineTo(data[i], data[i + 1]))
                                }
                            }
                        }
                        'l' -> {
                            // Pairs from index 0; with fewer than two values the range is empty
                            // and no line is added.
                            for (i in 0..count - 2 step 2) {
                                nodes.add(RelativeLineTo(data[i], data[i + 1]))
                            }
                        }
                        'L' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(LineTo(data[i], data[i + 1]))
                            }
                        }
                        'h' -> {
                            // Single-value commands take every value, one node each.
                            for (i in 0..count - 1) {
                                nodes.add(RelativeHorizontalTo(data[i]))
                            }
                        }
                        'H' -> {
                            for (i in 0..count - 1) {
                                nodes.add(HorizontalTo(data[i]))
                            }
                        }
                        'v' -> {
                            for (i in 0..count - 1) {
                                nodes.add(RelativeVerticalTo(data[i]))
                            }
                        }
                        'V' -> {
                            for (i in 0..count - 1) {
                                nodes.add(VerticalTo(data[i]))
                            }
                        }
                        'c' -> {
                            // Six values per curve: two control points and an end point.
                            for (i in 0..count - 6 step 6) {
                                nodes.add(
                                    RelativeCurveTo(
                                        data[i], data[i + 1], data[i + 2],
                                        data[i + 3], data[i + 4], data[i + 5],
                                    ),
                                )
                            }
                        }
                        'C' -> {
                            for (i in 0..count - 6 step 6) {
                                nodes.add(
                                    CurveTo(
                                        data[i], data[i + 1], data[i + 2],
                                        data[i + 3], data[i + 4], data[i + 5],
                                    ),
                                )
                            }
                        }
                        's' -> {
                            // Four values per reflected curve; the first control point is not
                            // given.
                            for (i in 0..count - 4 step 4) {
                                nodes.add(RelativeReflectiveCurveTo(data[i], data[i + 1], data[i + 2], data[i + 3]))
                            }
                        }
                        'S' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(ReflectiveCurveTo(data[i], data[i + 1], data[i + 2], data[i + 3]))
                            }
                        }
                        'q' -> {
                            // Four values per quadratic: a control point and an end point.
                            for (i in 0..count - 4 step 4) {
                                nodes.add(RelativeQuadTo(data[i], data[i + 1], data[i + 2], data[i + 3]))
                            }
                        }
                        'Q' -> {
                            for (i in 0..count - 4 step 4) {
                                nodes.add(QuadTo(data[i], data[i + 1], data[i + 2], data[i + 3]))
                            }
                        }
                        't' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(RelativeReflectiveQuadTo(data[i], data[i + 1]))
                            }
                        }
                        'T' -> {
                            for (i in 0..count - 2 step 2) {
                                nodes.add(ReflectiveQuadTo(data[i], data[i + 1]))
                            }
                        }
                        'a' -> {
                            // Seven values per arc; the fourth and fifth are flags that become
                            // true for any value other than +0.0, since Float.compare also treats
                            // -0.0 as different.
                            for (i in 0..count - 7 step 7) {
                                nodes.add(
                                    RelativeArcTo(
                                        data[i],
                                        data[i + 1],
                                        data[i + 2],
                                        java.lang.Float.compare(data[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(data[i + 4], 0.0f) != 0,
                                        data[i + 5],
                                        data[i + 6],
                                    ),
                                )
                            }
                        }
                        'A' -> {
                            for (i in 0..count - 7 step 7) {
                                nodes.add(
                                    ArcTo(
                                        data[i],
                                        data[i + 1],
                                        data[i + 2],
                                        java.lang.Float.compare(data[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(data[i + 4], 0.0f) != 0,
                                        data[i + 5],
                                        data[i + 6],
                                    ),
                                )
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                } else {
                    // No command letter was left, so index moves to end and the outer loop ends.
                    index = next
                }
            }
            // Values remain in parser.target after return; the next parse overwrites them from
            // index 0.
            return nodes
        }
    }
}
