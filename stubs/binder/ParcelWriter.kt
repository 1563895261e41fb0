// Play services' parcel helper that writes a binder interface, under the name app/license/LicenseStore.kt uses;
// hands on to the platform Parcel.
package binder

import android.os.IInterface
import android.os.Parcel

object ParcelWriter {
    @JvmStatic
    fun writeStrongInterface(parcel: Parcel, value: IInterface?) = parcel.writeStrongInterface(value)
}
