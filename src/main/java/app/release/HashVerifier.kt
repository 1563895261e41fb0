/*
 * Checks that an app has exactly one signing-certificate hash and that it equals the pinned value.
 * Both strings must be 64 lowercase hex digits after trimming. Their 32-byte forms are then
 * compared with MessageDigest.isEqual.
 */
package app.release

import java.security.MessageDigest

object HashVerifier {

    fun isPinnedSignature(signerHashes: Set<String>): Boolean {
        // Zero or several signers fail here, so {a, b} returns false even when a matches.
        if (signerHashes.size != 1) return false
        val actualLower = signerHashes.single().trim().lowercase()
        val pinnedLower = PINNED_APK_SIGNING_CERT_SHA256.trim().lowercase()
        // Both must be valid SHA-256 hex strings, then compare bytes in constant time.
        if (!actualLower.matches(sha256HexPattern) || !pinnedLower.matches(sha256HexPattern)) return false
        return MessageDigest.isEqual(actualLower.hexToBytes(), pinnedLower.hexToBytes())
    }

    fun String.hexToBytes(): ByteArray =
        ByteArray(length / 2) { index ->
            substring(index * 2, index * 2 + 2).toInt(16).toByte()
        }

    val sha256HexPattern = Regex("^[0-9a-f]{64}$")

    private const val PINNED_APK_SIGNING_CERT_SHA256 =
        "8ceec4dec5dd84b2ef6e85a5d12427bcbc033ed9beda8c2d67594ab917fe827c"
}
