// play-services-basement's certificate data (zzj, zzk and the trusted list zzm) under the names the
// GoogleSignatureVerifier role of app/http/UrlConnectionStack.kt uses, handing on to the real classes: equality is
// theirs.
package app.http

import com.google.android.gms.common.SignatureAccess

open class SignatureData internal constructor(private val data: Any) {
    override fun equals(other: Any?): Boolean = other is SignatureData && data == other.data

    override fun hashCode(): Int = data.hashCode()
}

class RawSignature(bytes: ByteArray) : SignatureData(SignatureAccess.raw(bytes))

object TrustedSignatures {
    @JvmField
    val ALL: Array<SignatureData> = SignatureAccess.trusted().map(::SignatureData).toTypedArray()
}
