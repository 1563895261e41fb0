/*
 * Turns release JSON into VerifiedReleaseMetadata only after every field passes its type and range
 * checks. An ECDSA P-256 signature over a canonical form of the nine signed keys must also verify
 * against the embedded public key. Any failed check, thrown exception or bad signature makes
 * parseReleaseManifest return null rather than throw. The signed text comes from
 * ReleaseMetadataCanonicalizer.
 */
package app.release

import app.compose.core.LicenseUrlNormalizer
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Locale
import org.json.JSONObject

/**
 * Validates release metadata and checks its ECDSA signature before any of
 * its fields are used.
 */
class ReleaseManifestVerifier {
    /** Base64 X.509 EC public key that verifies release metadata signatures. */
    private val publicKey: String =
        "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE5xFw/jBK25XZRBHJ7Q0z7SKdwKFBceE+BWvlzDzF+K3Gg3Z3D5lTzLfO0YO6DjUvFb1Sncmw0lmoKDHUL+qikQ=="

    /** Key id expected in the metadata proof. */
    private val keyId: String = "release-1"

    fun parseReleaseManifest(json: JSONObject?): VerifiedReleaseMetadata? =
        runCatching {
            requireNotNull(json)
            require(publicKey.isNotBlank())
            // Every signed key must be present, including notes, which may hold JSON null but must
            // still exist.
            require(requiredKeys.all { json.has(it) })

            val latestVersionCode = json.requireLong("latest_version_code")
            val minimumVersionCode = json.requireLong("minimum_version_code")
            // For example, latest 12 with minimum 10 passes, while latest 9 with minimum 10 fails.
            require(latestVersionCode >= minimumVersionCode && minimumVersionCode >= 0L)
            val latestVersionName = json.requireString("latest_version_name")
            val minimumVersionName = json.requireString("minimum_version_name")
            // A URL the normalizer rejects with null aborts parsing, and runCatching turns that
            // error into a null result.
            val updateUrl = LicenseUrlNormalizer.normalizeLicenseUrl(
                json.requireString("update_url")
            ) ?: error("Dominio de actualización no autorizado.")
            val apkSha256 = json.requireString("apk_sha256")
            require(apkSha256.matches(Regex("^[0-9a-fA-F]{64}$")))
            val apkSizeBytes = json.requireLong("apk_size_bytes")
            // Size must be at least one byte and at most 250 MiB, that is 262,144,000 bytes.
            require(apkSizeBytes in 1L..(250L * 1024L * 1024L))
            val notes = json.opt("notes")
            require(notes === JSONObject.NULL || notes is String)
            // JSON null notes count as length zero here.
            require((notes as? String)?.length ?: 0 <= 8192)
            // published_at must be a non-blank string; it is covered by the signature but not
            // returned.
            json.requireString("published_at")

            val proof = checkNotNull(json.optJSONObject("metadata_proof")) {
                "Falta metadata_proof."
            }
            require(proof.optString("algorithm") == "ECDSA_P256_SHA256")
            require(proof.optString("key_id") == keyId)
            val signature = proof.optString("signature")
            require(signature.length in 80..128)

            // Values are copied raw from the JSON, so the canonicalizer sees JSONObject.NULL when
            // notes is null.
            val canonical = ReleaseMetadataCanonicalizer.canonicalize(
                linkedMapOf<String, Any?>().apply {
                    requiredKeys.forEach { put(it, json.opt(it)) }
                }
            )
            require(
                verifySignature(
                    encodedKey = publicKey,
                    signature = signature,
                    data = canonical.toByteArray(Charsets.UTF_8),
                )
            )

            // The signature covered apk_sha256 in its original case; only the returned copy is
            // lowercased.
            VerifiedReleaseMetadata(
                latestVersionCode = latestVersionCode,
                latestVersionName = latestVersionName,
                minimumVersionCode = minimumVersionCode,
                minimumVersionName = minimumVersionName,
                updateUrl = updateUrl,
                apkSha256 = apkSha256.lowercase(Locale.ROOT),
                apkSizeBytes = apkSizeBytes,
            )
        }.getOrNull()

    private fun verifySignature(
        encodedKey: String,
        signature: String,
        data: ByteArray,
    ): Boolean =
        runCatching {
            // Malformed Base64 throws here, and runCatching maps it and every other exception to
            // false.
            val keyBytes = Base64.getDecoder().decode(encodedKey)
            require(keyBytes.size in 80..160)
            val publicKey = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(keyBytes))
                as? ECPublicKey ?: error("La clave de releases no es EC.")
            // Rejects keys whose curve field is not 256 bits, matching the P-256 algorithm the
            // proof names.
            require(publicKey.params.curve.field.fieldSize == 256)

            val signatureBytes = Base64.getDecoder().decode(signature)
            require(signatureBytes.size in 64..80)

            Signature.getInstance("SHA256withECDSA").run {
                initVerify(publicKey)
                update(data)
                verify(signatureBytes)
            }
        }.getOrDefault(false)

    private companion object {
        // This list picks which keys are copied into the map; the canonicalizer writes them in the
        // order of its own list.
        val requiredKeys = listOf(
            "latest_version_code",
            "latest_version_name",
            "minimum_version_code",
            "minimum_version_name",
            "update_url",
            "apk_sha256",
            "apk_size_bytes",
            "notes",
            "published_at",
        )

        fun JSONObject.requireString(name: String): String {
            val value = opt(name)
            // Numbers, booleans, JSON null and blank text all fail this check.
            require(value is String && value.isNotBlank() && value.length <= 8192)
            return value
        }

        fun JSONObject.requireLong(name: String): Long {
            val value = opt(name)
            // Only integral boxed types pass, so a Double or a numeric string is rejected even
            // when its value is whole.
            require(value is Byte || value is Short || value is Int || value is Long)
            return (value as Number).toLong()
        }
    }
}
