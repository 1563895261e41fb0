/*
 * Copies an APK from an input stream to an output stream and checks it against an expected SHA-256
 * hash and byte size. validateExpected rejects bad expectations before any byte is read. The loop
 * then hashes exactly the bytes it writes and reports progress. Only after the stream ends are the
 * total length and the digest compared, and a mismatch in either throws UpdateException.
 */
package app.release

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.security.MessageDigest

object ApkVerifier {
    val sha256Pattern = Regex("^[0-9a-fA-F]{64}$")

    /**
     * This ceiling is 250 MiB (250 × 1,048,576 bytes), and both the expected size and the real
     * stream are held to it.
     */
    private const val MAX_APK_BYTES = 262_144_000L

    fun downloadAndVerify(
        input: BufferedInputStream,
        output: BufferedOutputStream,
        expectedSha256: String,
        expectedSizeBytes: Long,
        onProgress: (Long) -> Unit,
    ) {
        validateExpected(expectedSha256, expectedSizeBytes)
        val normalizedSha256 = expectedSha256.lowercase()
        // Turns the 64 hex digits into the 32 raw bytes that digest() returns, two characters per
        // byte.
        val expectedDigest = ByteArray(normalizedSha256.length / 2) { index ->
            normalizedSha256.substring(index * 2, index * 2 + 2).toInt(16).toByte()
        }

        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(8 * 1024)
        var total = 0L
        var lastProgress = 0L
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            if (read == 0) continue
            total += read
            // The check runs before the write, so the chunk that crosses the limit never reaches
            // output; earlier bytes stay written whenever this method throws.
            if (total > expectedSizeBytes || total > MAX_APK_BYTES) {
                throw UpdateException("El APK descargado supera el tamaño firmado.")
            }
            output.write(buffer, 0, read)
            digest.update(buffer, 0, read)
            // Report progress every 256 KiB and once the full size is reached.
            if (total - lastProgress >= 256 * 1024 || total == expectedSizeBytes) {
                lastProgress = total
                onProgress(total)
            }
        }
        if (total != expectedSizeBytes) {
            throw UpdateException("El APK está incompleto: se esperaban $expectedSizeBytes bytes y llegaron $total.")
        }
        val actualDigest = digest.digest()
        if (!MessageDigest.isEqual(expectedDigest, actualDigest)) {
            throw UpdateException("El SHA-256 del APK descargado no coincide.")
        }
    }

    fun validateExpected(expectedSha256: String, expectedSizeBytes: Long) {
        if (!sha256Pattern.matches(expectedSha256)) {
            throw UpdateException("El hash SHA-256 esperado no es válido.")
        }
        if (expectedSizeBytes !in 1L..MAX_APK_BYTES) {
            throw UpdateException("El tamaño esperado del APK no es seguro.")
        }
    }
}
