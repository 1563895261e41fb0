/*
 * A DownloadState failure whose toString prints Failed(message=...).
 */
package app.release

data class FailedResult(val message: String) : DownloadState {
    override fun toString(): String = "Failed(message=$message)"
}
