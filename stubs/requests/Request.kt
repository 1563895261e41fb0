// Volley's Request and Header under the names app/http/UrlConnectionStack.kt uses. Volley is not in the build
// and nothing in the app makes requests with it, so the request carries only the members that file reads.
package requests

interface Request<T> {
    val url: String
    val headers: Map<String, String>
    val timeoutMs: Int
    val method: Int
    val postBody: ByteArray?
    val body: ByteArray?
    val bodyContentType: String
}

data class Header(val name: String, val value: String)
