// Stand-in for the licence server (outside this project, not rebuilt): it listens on this machine at the
// address of the setting license_server_url and refuses every call. Each answer is 401 with a JSON object
// whose "message" names the refused call, the shape LicenseApiClient reads (status and JSON body); it never
// grants a licence. Tests and the start example start it and close it when done.
package licenseserver

import android.content.Context
import com.rutarentable.app.R
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.net.URI
import org.json.JSONObject

class LicenseServerStandIn private constructor(private val server: HttpsServer) : Closeable {
    override fun close() = server.stop(0)

    companion object {
        @JvmStatic
        fun start(context: Context): LicenseServerStandIn {
            val address = URI(context.getString(R.string.license_server_url))
            val server = LocalHttps.server(address.host, address.port)
            server.createContext("/") { exchange ->
                exchange.requestBody.use { it.readBytes() }
                val call = "${exchange.requestMethod} ${exchange.requestURI.path}"
                val answer = JSONObject()
                    .put("message", "El servidor de licencias rechazó $call: no concede licencias.")
                    .toString().toByteArray(Charsets.UTF_8)
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(401, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            server.start()
            return LicenseServerStandIn(server)
        }
    }
}
