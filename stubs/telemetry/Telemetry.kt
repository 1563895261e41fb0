// Play services' telemetry logging client and its binder service under the names app/license/LicenseStore.kt uses.
package telemetry

import android.os.IBinder

interface TelemetryClient {
    /** The connected service interface. */
    fun q(): Any
}

interface TelemetryService {
    val descriptor: String
    val remote: IBinder
}
