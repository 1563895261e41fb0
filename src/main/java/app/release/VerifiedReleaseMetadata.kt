package app.release

/**
 * Version names are required here; URL and hash may still be null.
 */
data class VerifiedReleaseMetadata(
    val latestVersionCode: Long,
    val latestVersionName: String,
    val minimumVersionCode: Long,
    val minimumVersionName: String,
    val updateUrl: String?,
    val apkSha256: String?,
    val apkSizeBytes: Long
)
