// profileinstaller's ProfileInstaller.DiagnosticsCallback in the form app/license/LicenseStore.kt implements it.
package profiling

import java.io.Serializable

interface DiagnosticsCallback {
    fun onDiagnosticReceived(code: Int)
    fun onResultReceived(code: Int, data: Serializable?)
}
