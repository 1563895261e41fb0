// Play services' internal API client plumbing (the client, its handle and request, the binder service and the result
// callback that completes a task) under the names app/license/LicenseStore.kt uses; only the members it calls.
package remoteapi

import android.os.Binder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable
import tasks.TaskResultSink

interface ApiClient {
    /** The connected service interface. */
    fun q(): Any
}

interface ApiHandle

interface ApiRequest : Parcelable

interface ApiService {
    val descriptor: String
    fun transact(data: Parcel, code: Int)
}

class ApiResultCallback(val source: TaskResultSink) : Binder(), IInterface {
    override fun asBinder() = this
}
