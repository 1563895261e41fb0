package app.release

/**
 * Version names, URL and hash are required here.
 */
data class VerifiedReleaseMetadata(
    val latestVersionCode: Long,
    val latestVersionName: String,
    val minimumVersionCode: Long,
    val minimumVersionName: String,
    val updateUrl: String,
    val apkSha256: String,
    val apkSizeBytes: Long
)
