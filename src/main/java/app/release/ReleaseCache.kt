/*
 * Holds release data: the latest and minimum version codes and names, the APK URL, and the
 * expected SHA-256 and byte size that ApkVerifier.downloadAndVerify checks against.
 */
package app.release

/**
 * Names, URL and hash are required here.
 */
data class ReleaseCache(
    val latestVersionCode: Long,
    val latestVersionName: String,
    val minimumVersionCode: Long,
    val minimumVersionName: String,
    val updateUrl: String,
    val apkSha256: String,
    val apkSizeBytes: Long,
) {
    override fun toString(): String =
        "SecureReleaseCache(latestVersionCode=$latestVersionCode, latestVersionName=$latestVersionName, " +
            "minimumVersionCode=$minimumVersionCode, minimumVersionName=$minimumVersionName, " +
            "updateUrl=$updateUrl, apkSha256=$apkSha256, apkSizeBytes=$apkSizeBytes)"
}
