/*
 * Gives the device one persistent EC key pair kept in the Android Keystore. The first call
 * generates a secp256r1 key under a fixed alias for signing and verifying with SHA-256. Later
 * calls load that entry and return the same pair.
 */
package app.release

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.security.spec.ECGenParameterSpec

object DeviceKeyStore {
    private const val DEVICE_KEY_ALIAS = "ruta_rentable_device_identity_p256_v1"
    val secureRandom = SecureRandom()

    fun getOrCreateDeviceKeyPair(): KeyPair {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
        // An existing private-key entry is reused, and its public key is read from the entry's
        // certificate.
        val existing = keyStore.getEntry(DEVICE_KEY_ALIAS, null) as? KeyStore.PrivateKeyEntry
        if (existing != null) {
            return KeyPair(existing.certificate.publicKey, existing.privateKey)
        }

        val generator = KeyPairGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_EC,
            "AndroidKeyStore",
        )
        val spec = KeyGenParameterSpec.Builder(
            DEVICE_KEY_ALIAS,
            KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY,
        )
            .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .build()
        generator.initialize(spec)
        return generator.generateKeyPair()
    }
}
