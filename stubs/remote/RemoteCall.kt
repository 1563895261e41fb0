// Play services' RemoteCall (a client call that completes a task source) in the form app/license/LicenseStore.kt implements it.
package remote

interface RemoteCall {
    fun accept(client: Any?, completion: Any?)
}
