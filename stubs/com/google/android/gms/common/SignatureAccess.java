// Hands play-services-basement's package-private certificate data (the signature of a package and the trusted
// Google signatures that GoogleSignatureVerifier compares) to stubs/app/http/Signatures.kt.
package com.google.android.gms.common;

public final class SignatureAccess {
    private SignatureAccess() {}

    public static Object raw(byte[] bytes) {
        return new zzk(bytes);
    }

    public static Object[] trusted() {
        return zzm.zza;
    }
}
