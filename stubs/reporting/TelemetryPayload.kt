// Play services' TelemetryData parcel under the name app/license/LicenseStore.kt uses: any Parcelable.
package reporting

typealias TelemetryPayload = android.os.Parcelable
