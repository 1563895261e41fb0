// Volley's Request, Response and ExecutorDelivery.ResponseDeliveryRunnable under the names app/license/LicenseStore.kt
// uses. Volley is not in the build and nothing in the app makes requests with it, so the request type carries only the
// members that file calls, and the delivery runnable only runs the follow-up runnable it is given.
package http

interface Request<T> {
    fun markDelivered()
    fun addMarker(tag: String)
}

interface Response<T>

class ResponseDeliveryRunnable(
    private val request: Request<*>,
    private val response: Response<*>,
    private val runnable: Runnable?,
) : Runnable {
    override fun run() {
        runnable?.run()
    }
}
