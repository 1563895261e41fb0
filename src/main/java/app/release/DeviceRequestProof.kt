/*
 * Carries a timestamp in seconds, a nonce and a signature.
 */
package app.release

data class DeviceRequestProof(
    val timestampSeconds: Long,
    val nonce: String,
    val signature: String,
)
