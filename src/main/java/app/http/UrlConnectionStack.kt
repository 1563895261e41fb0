/*
 * Bundles several small, unrelated interface implementations in one class. Its largest part is an
 * HTTP request stack over HttpURLConnection, alongside typeface, path, signature-check and
 * component-factory helpers. executeRequest merges headers and configures the connection, then
 * calls setConnectionParameters, which writes any body through writeBody. It then builds an
 * HttpResponse whose headers come from toHeaders. Typeface requests from createNamed and
 * createDefault all end in createTypeface, and the variant field decides which object create
 * builds.
 */
package app.http

import adapters.ResponseAdapter
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.AssetFileDescriptor
import android.graphics.Path
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.util.Log
import cache.CacheWriter
import clock.Clock
import com.android.volley.toolbox.HttpResponse
import components.ComponentContainer
import components.ComponentFactory
import diskcache.DiskCacheStore
import app.location.HeaderPatterns
import keys.CacheKey
import lifecycle.LifecycleCallbacks
import lifecycle.ListenerLifecycle
import lists.ListFactory
import media.MetadataSource
import requests.Header
import requests.Request
import services.ComponentDependency
import services.ComponentProvider
import services.ContextProvider
import sessions.SessionController
import sessions.SettingsProvider
import shared.FontStyles
import app.compose.core.TransformInput
import shared.Transformer
import stack.RequestStack
import typeface.FontStyleBits
import typeface.GenericFamily
import typeface.TypefaceProvider
import typeface.WeightSpec
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.zip.GZIPInputStream

/**
 * variant only affects create: 3 and 5 choose specific providers, and any other value builds a
 * SessionController.
 */
class UrlConnectionStack(@JvmField val variant: Int) :
    DiskCacheStore,
    ComponentFactory,
    ListenerLifecycle,
    Transformer,
    TypefaceProvider,
    RequestStack,
    MetadataSource,
    ListFactory,
    Clock {

    companion object {
        /**
         * A mutable static slot; the class itself neither assigns nor reads it.
         */
        @JvmField
        var instance: UrlConnectionStack? = null

        @JvmStatic
        @Throws(IOException::class)
        fun writeBody(connection: HttpURLConnection, request: Request<*>, body: ByteArray) {
            // Output must be enabled before connection.outputStream is requested, and before
            // responseCode sends the request.
            connection.doOutput = true
            // A caller-supplied Content-Type header wins; only without one is the request's
            // bodyContentType used.
            if (!connection.requestProperties.containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", request.bodyContentType)
            }
            // Closing the stream after writing pushes the whole body out; no response is read
            // here.
            val stream: OutputStream = DataOutputStream(connection.outputStream)
            stream.write(body)
            stream.close()
        }

        @JvmStatic
        fun toHeaders(map: Map<String?, List<String>>): ArrayList<Header> {
            val list = ArrayList<Header>(map.size)
            for ((key, values) in map) {
                if (key != null) {
                    for (value in values) {
                        list.add(Header(key, value))
                    }
                }
            }
            return list
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: WeightSpec, style: Int): Typeface {
            // Only style 0 with normal weight and no family name returns the shared default
            // typeface without creating a new one.
            if (FontStyleBits.isEqual(style, 0) && weight == WeightSpec.Normal && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            val typefaceStyle = FontStyles.toTypefaceStyle(weight, style)
            // A non-empty family name is resolved by name; otherwise the platform default family
            // gets the derived style.
            return if (!familyName.isNullOrEmpty()) {
                Typeface.create(familyName, typefaceStyle)
            } else {
                Typeface.defaultFromStyle(typefaceStyle)
            }
        }

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        /** Opens the response body, unwrapping gzip; any other content encoding is rejected. */
        @JvmStatic
        @Throws(IOException::class)
        fun openInputStream(connection: HttpURLConnection): InputStream {
            var inputStream: InputStream = connection.inputStream
            // Content-Encoding may list several codings separated by commas; each is trimmed and
            // lowercased, so "GZIP, identity" becomes [gzip, identity].
            val encodings = connection.contentEncoding
                ?.split(',')
                ?.map { it.trim().lowercase(Locale.ROOT) }
                ?: emptyList()
            // A missing header or exactly [identity] leaves the raw stream. A list containing
            // gzip, such as [gzip, identity], is wrapped once in a GZIPInputStream. A list without
            // gzip closes the stream and throws.
            if (encodings.isNotEmpty() && encodings != listOf("identity")) {
                if (!encodings.contains("gzip")) {
                    inputStream.close()
                    throw IOException("Codificaci\u00f3n HTTP no admitida")
                }
                inputStream = GZIPInputStream(inputStream)
            }
            return inputStream
        }

        /**
         * Reads at most 512 KiB of the stream and decodes it with the charset named in
         * [contentType], falling back to UTF-8 when it is missing or unknown.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readText(stream: InputStream, contentType: String?): String {
            // The initial capacity is the smaller of the two values, 16384 bytes; the buffer grows
            // as data arrives.
            val buffer = ByteArrayOutputStream(minOf(524288, 16384))
            val chunk = ByteArray(8192)
            var remaining = 524288
            // remaining caps the total at 524288 bytes, and each read asks for at most 8192 bytes
            // or whatever is left. After 64 full chunks remaining reaches 0 and the loop stops,
            // leaving later bytes unread. A read returning 0 is treated like end of stream.
            while (remaining > 0) {
                val read = stream.read(chunk, 0, minOf(8192, remaining))
                if (read < 0 || read == 0) {
                    break
                }
                buffer.write(chunk, 0, read)
                remaining -= read
            }
            val bytes = buffer.toByteArray()
            // The first capture group of charsetPattern is taken as the charset name, with spaces
            // and quotes stripped. A null content type, no match, a blank name or a name
            // Charset.forName rejects all give UTF-8.
            val charset: Charset = contentType
                ?.let { HeaderPatterns.charsetPattern.find(it) }
                ?.groupValues
                ?.getOrNull(1)
                ?.trim()
                ?.trim('"', '\'')
                ?.takeIf { !it.isBlank() }
                ?.let { name -> runCatching { Charset.forName(name) }.getOrDefault(StandardCharsets.UTF_8) }
                ?: StandardCharsets.UTF_8
            return String(bytes, charset)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun setConnectionParameters(connection: HttpURLConnection, request: Request<*>) {
            // Code -1 uses POST only when postBody is non-null, and otherwise leaves the
            // connection's default method. Codes 0 to 7 map to GET, POST, PUT, DELETE, HEAD,
            // OPTIONS, TRACE and PATCH, and any other code throws.
            when (request.method) {
                -1 -> {
                    val postBody = request.postBody
                    if (postBody != null) {
                        connection.requestMethod = "POST"
                        writeBody(connection, request, postBody)
                    }
                }
                0 -> connection.requestMethod = "GET"
                // POST, PUT and PATCH set the method even when body is null; nothing is written in
                // that case.
                1 -> {
                    connection.requestMethod = "POST"
                    val body = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }
                2 -> {
                    connection.requestMethod = "PUT"
                    val body = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }
                3 -> connection.requestMethod = "DELETE"
                4 -> connection.requestMethod = "HEAD"
                5 -> connection.requestMethod = "OPTIONS"
                6 -> connection.requestMethod = "TRACE"
                7 -> {
                    connection.requestMethod = "PATCH"
                    val body = request.body
                    if (body != null) {
                        writeBody(connection, request, body)
                    }
                }
                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        @JvmStatic
        fun findSignature(info: PackageInfo, vararg candidates: SignatureData): SignatureData? {
            val signatures = info.signatures
            if (signatures != null) {
                if (signatures.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                }
                val signature = RawSignature(signatures[0].toByteArray())
                for (candidate in candidates) {
                    if (candidate == signature) {
                        return candidate
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isGoogleSigned(info: PackageInfo?): Boolean {
            // Null info, or info without signatures, is never accepted.
            if (info == null) {
                return false
            }
            // Other packages are checked against every entry of TrustedSignatures.ALL. The two
            // named packages get that full check only when flagged as a system app; otherwise only
            // the first entry can match.
            val acceptAll = if ("com.android.vending" == info.packageName || "com.google.android.gms" == info.packageName) {
                val applicationInfo = info.applicationInfo
                // 0x81: FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
                applicationInfo != null && (applicationInfo.flags and 0x81) != 0
            } else {
                true
            }
            return info.signatures != null &&
                (if (acceptAll) findSignature(info, *TrustedSignatures.ALL) else findSignature(info, TrustedSignatures.ALL[0])) != null
        }
    }

    /**
     * Disk cache stubs: get always misses, and put ignores the writer without calling it.
     */
    override fun get(key: CacheKey?): File? {
        return null
    }

    override fun put(key: CacheKey?, writer: CacheWriter?) {}

    /**
     * Listeners are not tracked: removal does nothing, and addListener calls onStart immediately.
     */
    override fun removeListener(listener: LifecycleCallbacks) {}

    override fun addListener(listener: LifecycleCallbacks) {
        listener.onStart()
    }

    override fun setSource(retriever: MediaMetadataRetriever, data: Any?) {
        // data must be an AssetFileDescriptor, or the cast throws ClassCastException; offset and
        // length limit reading to that slice of the descriptor.
        val descriptor = data as AssetFileDescriptor
        retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
    }

    override fun currentTimeMillis(): Long {
        // Wall-clock time, so it can jump if the device clock is changed.
        return System.currentTimeMillis()
    }

    override fun create(container: ComponentContainer): Any {
        // The dependencies of each product are looked up in the container at the moment create is
        // called.
        return when (variant) {
            3 -> ComponentProvider(container.getProvider(ComponentDependency::class.java))
            5 -> ContextProvider(container.get(Context::class.java))
            else -> SessionController(
                container.get(SettingsProvider::class.java),
                container.get(ComponentProvider::class.java)
            )
        }
    }

    override fun createNamed(family: GenericFamily, weight: WeightSpec, style: Int): Typeface {
        // Weight in hundreds selects the matching platform family.
        val weightClass = weight.weight / 100
        // Integer division: weight 550 gives 5 and sans-serif-medium, 700 gives 7 and plain
        // sans-serif, and 1100 or more falls to the else branch.
        val familyName = when {
            weightClass in 0..1 -> "sans-serif-thin"
            weightClass in 2..3 -> "sans-serif-light"
            weightClass == 4 -> "sans-serif"
            weightClass == 5 -> "sans-serif-medium"
            weightClass in 6..7 -> "sans-serif"
            weightClass in 8..10 -> "sans-serif-black"
            else -> "sans-serif"
        }
        var typeface: Typeface? = null
        // Every branch above yields a non-empty name, so a candidate is always built.
        if (familyName.isNotEmpty()) {
            val candidate = createTypeface(familyName, weight, style)
            // A candidate equal to either the styled default typeface or the unnamed result is
            // treated as if the named family were unavailable.
            if (candidate != Typeface.create(Typeface.DEFAULT, FontStyles.toTypefaceStyle(weight, style)) &&
                candidate != createTypeface(null, weight, style)
            ) {
                typeface = candidate
            }
        }
        // In that case plain sans-serif with the same weight and style is returned.
        return typeface ?: createTypeface("sans-serif", weight, style)
    }

    override fun createDefault(weight: WeightSpec, style: Int): Typeface {
        // Passes no family name, so style 0 with normal weight yields Typeface.DEFAULT.
        return createTypeface(null, weight, style)
    }

    @Throws(IOException::class)
    fun executeRequest(request: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {
        // additionalHeaders go in first, so any same-named entry in request.headers overrides
        // them.
        val url = request.url
        val headers = HashMap<String, String>()
        headers.putAll(additionalHeaders)
        headers.putAll(request.headers)
        val parsedUrl = URL(url)
        val connection = parsedUrl.openConnection() as HttpURLConnection
        // Redirect following copies the global HttpURLConnection default at the time of the call.
        connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        val timeoutMs = request.timeoutMs
        // One timeout value covers both connecting and each read.
        connection.connectTimeout = timeoutMs
        connection.readTimeout = timeoutMs
        var keepConnectionOpen = false
        connection.useCaches = false
        connection.doInput = true
        "https" == parsedUrl.protocol
        val response = try {
            // Headers must be set before setConnectionParameters, because writing a body commits
            // the request.
            for (name in headers.keys) {
                connection.setRequestProperty(name, headers[name])
            }
            setConnectionParameters(connection, request)
            // Reading responseCode sends the request and parses the status line; -1 means no valid
            // HTTP status was found.
            val responseCode = connection.responseCode
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            // A body is attached unless the method is HEAD (code 4) or the status is 1xx, 204 or
            // 304. A GET answered with 200 returns with a body stream, while a HEAD answered with
            // 200 falls through to a bodiless response.
            if (request.method != 4 && (100 > responseCode || responseCode >= 200) && responseCode != 204 &&
                responseCode != 304
            ) {
                // The body stream owns the connection from here on.
                keepConnectionOpen = true
                // Returning from inside try skips the disconnect after the block, so the
                // connection stays open for the body stream.
                return HttpResponse(
                    responseCode, toHeaders(connection.headerFields),
                    connection.contentLength, com.android.volley.toolbox.e_2(connection)
                )
            }
            // Bodiless responses get content length -1 and no stream, and the connection is
            // disconnected right after the try.
            HttpResponse(responseCode, toHeaders(connection.headerFields), -1, null)
        } catch (e: Throwable) {
            // Any failure before the body is handed off closes the connection and rethrows the
            // original error.
            if (!keepConnectionOpen) {
                connection.disconnect()
            }
            throw e
        }
        connection.disconnect()
        return response
    }

    override fun newList(): Any {
        // Each call returns a new, empty mutable list.
        return ArrayList<Any>()
    }

    override fun transform(input: Any?): Any {
        // input must be a TransformInput, or the cast throws ClassCastException.
        val transformInput = input as TransformInput
        return ResponseAdapter(transformInput)
    }
}
