/*
 * Tests of update downloads and release-manifest signatures. A fixed 300,000-byte APK and its hex
 * SHA-256 are served over local HTTPS. The download helper runs ApkDownloadJob inside channelFlow,
 * which gives it a producer scope, and hands back the kept file. Mismatched hashes or sizes must
 * make UpdateFlow emit ConnectingState first and a FailedResult last, with no file left in the
 * updates cache. The manifest test signs with a new EC key, so only a verifier holding that key
 * accepts the manifest.
 */
package app.release

import android.app.Application
import androidx.core.content.FileProvider
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import licenseserver.LocalHttps
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
// HTTPS on this machine runs on the JDK's TLS, which Robolectric's Conscrypt provider would displace.
@ConscryptMode(ConscryptMode.Mode.OFF)
class UpdateDownloadTest {
    /**
     * Each byte is the index times 31, so the content is fixed and not uniform.
     */
    private val apk = ByteArray(300_000) { (it * 31).toByte() }
    /**
     * Two lowercase hex digits per byte give the 64-character form that is passed as the expected
     * hash.
     */
    private val sha = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }

    private fun download(client: UpdateClient, hash: String, size: Long): File = runBlocking {
        lateinit var file: File
        // Collecting drives the flow to completion, so the lateinit file is set before it is
        // returned.
        channelFlow<Any> { file = ApkDownloadJob(client, "https://localhost/update.apk", hash, size, this).run() }.collect()
        file
    }

    @Test
    fun downloadKeepsOnlyTheSignedSizeAndHash() {
        val app = RuntimeEnvironment.getApplication()
        val server = LocalHttps.server("localhost", -1)
        server.createContext("/update.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            exchange.responseBody.use { it.write(apk) }
        }
        server.start()
        try {
            val client = UpdateClient(app)
            // Hash and size match the served bytes, so the file is kept.
            val kept = download(client, sha, apk.size.toLong())
            assertArrayEquals(apk, kept.readBytes())
            // the installer gets it through the app's FileProvider
            assertEquals("content", FileProvider.getUriForFile(app, "com.rutarentable.app.fileprovider", kept).scheme)

            // A hash or size that the bytes do not match: the update flow fails and no file is kept.
            val wrongHash = (if (sha[0] == '0') "1" else "0") + sha.drop(1)
            // The two refusals are a first hex digit swapped between 0 and 1, so it always
            // differs, and a size one byte too large. Each must fail with its own text in the
            // message.
            for ((hash, size, refusal) in listOf(Triple(wrongHash, apk.size.toLong(), "SHA-256"), Triple(sha, apk.size + 1L, "anunció"))) {
                val states = runBlocking { channelFlow<Any> { UpdateFlow(client, "https://localhost/update.apk", hash, size).run(this) }.toList() }
                assertEquals(ConnectingState, states.first())
                assertTrue(states.last().toString(), (states.last() as FailedResult).message.contains(refusal))
                // The !! needs the updates directory to exist; it must hold no file after a
                // refused download.
                assertEquals(emptyList<String>(), File(app.cacheDir, "updates").list()!!.toList())
            }
        } finally {
            // The server stops even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun manifestNotSignedByTheReleaseKeyIsRefused() {
        val manifest = JSONObject()
            .put("latest_version_code", 190).put("latest_version_name", "0.13.34")
            .put("minimum_version_code", 189).put("minimum_version_name", "0.13.33")
            .put("update_url", "https://localhost/update.apk").put("apk_sha256", sha)
            .put("apk_size_bytes", apk.size).put("notes", JSONObject.NULL).put("published_at", "2026-01-01T00:00:00Z")
        // The nine fields in a fixed order, with notes as JSONObject.NULL from opt, are the
        // canonical text that is signed.
        val fields = linkedMapOf<String, Any?>()
        listOf("latest_version_code", "latest_version_name", "minimum_version_code", "minimum_version_name",
            "update_url", "apk_sha256", "apk_size_bytes", "notes", "published_at").forEach { fields[it] = manifest.opt(it) }
        // A new P-256 key pair, which the default verifier does not hold.
        val otherKey = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(otherKey.private)
            update(ReleaseMetadataCanonicalizer.canonicalize(fields).toByteArray())
            Base64.getEncoder().encodeToString(sign())
        }
        manifest.put("metadata_proof", JSONObject().put("algorithm", "ECDSA_P256_SHA256").put("key_id", "release-1").put("signature", signature))

        // The default verifier rejects the manifest, even though the proof names release-1.
        assertNull(ReleaseManifestVerifier().parseReleaseManifest(manifest))
        // The same manifest passes every other check: a verifier holding the key that signed it accepts it.
        val withOtherKey = ReleaseManifestVerifier().also { verifier ->
            ReleaseManifestVerifier::class.java.getDeclaredField("publicKey").apply { isAccessible = true }
                .set(verifier, Base64.getEncoder().encodeToString(otherKey.public.encoded))
        }
        // Swapping in the signing key's X.509 public key makes the same manifest parse, so the
        // rejection above depends on the key alone.
        assertNotNull(withOtherKey.parseReleaseManifest(manifest))
    }
}
