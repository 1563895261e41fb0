// Volley's HttpResponse and HurlStack's body stream (shrunk to e_2) as app/http/UrlConnectionStack.kt uses them.
// Volley is not in the build: the response holds what it is given, and the stream disconnects its connection
// when it is closed, as Volley's does.
package com.android.volley.toolbox

import requests.Header
import java.io.FilterInputStream
import java.io.InputStream
import java.net.HttpURLConnection

class HttpResponse(
    val statusCode: Int,
    val headers: List<Header>,
    val contentLength: Int,
    val content: InputStream?,
)

class e_2(private val connection: HttpURLConnection) : FilterInputStream(
    runCatching { connection.inputStream }.getOrElse { connection.errorStream },
) {
    override fun close() {
        super.close()
        connection.disconnect()
    }
}
