// Stand-in for Google Maps's link hosts (maps.app.goo.gl, goo.gl, www.google.com, google.com, maps.google.com),
// run on this machine: an HTTPS server with a certificate for those names (LocalHttps), reached through a local
// proxy that this JVM's connections to those hosts use while it runs, as a device's network would carry them. It
// answers a short link it is given with a redirect to its full link, and any other /maps page with a plain HTML
// page; anything else is 404.
package google

import com.sun.net.httpserver.HttpsServer
import licenseserver.LocalHttps
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import kotlin.concurrent.thread

class MapsLinkStandIn(private val shortLinks: Map<String, String>) : Closeable {
    private val hosts = listOf("maps.app.goo.gl", "goo.gl", "www.google.com", "google.com", "maps.google.com")
    private lateinit var server: HttpsServer
    private lateinit var proxy: ServerSocket
    private var previous: ProxySelector? = null

    fun start(): MapsLinkStandIn {
        server = LocalHttps.server("localhost", 0, hosts)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.rawPath
            val target = shortLinks[path]
            when {
                target != null -> {
                    exchange.responseHeaders.add("Location", target)
                    exchange.sendResponseHeaders(302, -1)
                }
                path == "/maps" || path.startsWith("/maps/") -> {
                    val page = "<!doctype html><html><head><title>Google Maps</title></head><body></body></html>"
                        .toByteArray(Charsets.UTF_8)
                    exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                    exchange.sendResponseHeaders(200, page.size.toLong())
                    exchange.responseBody.use { it.write(page) }
                }
                else -> exchange.sendResponseHeaders(404, -1)
            }
            exchange.close()
        }
        server.start()
        proxy = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        thread(isDaemon = true) { while (!proxy.isClosed) runCatching { tunnel(proxy.accept()) } }
        previous = ProxySelector.getDefault()
        val local = Proxy(Proxy.Type.HTTP, InetSocketAddress(InetAddress.getLoopbackAddress(), proxy.localPort))
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host?.lowercase() in hosts) listOf(local) else previous?.select(uri) ?: listOf(Proxy.NO_PROXY)

            override fun connectFailed(uri: URI, address: SocketAddress, error: IOException) {}
        })
        return this
    }

    /** Answers one CONNECT request and carries its bytes to and from the HTTPS server. */
    private fun tunnel(client: Socket) = thread(isDaemon = true) {
        client.use {
            val input = client.getInputStream()
            val head = StringBuilder()
            while (!head.endsWith("\r\n\r\n")) {
                val b = input.read()
                if (b < 0) return@thread
                head.append(b.toChar())
            }
            val host = head.lineSequence().first().split(' ').getOrNull(1)?.substringBefore(':')?.lowercase()
            if (!head.startsWith("CONNECT ") || host !in hosts) {
                client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".toByteArray())
                return@thread
            }
            Socket(InetAddress.getLoopbackAddress(), server.address.port).use { upstream ->
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
                val back = thread(isDaemon = true) { pipe(upstream.getInputStream(), client.getOutputStream()) }
                pipe(input, upstream.getOutputStream())
                back.join(5_000)
            }
        }
    }

    private fun pipe(from: InputStream, to: OutputStream) {
        runCatching {
            from.copyTo(to)
            to.flush()
        }
    }

    override fun close() {
        ProxySelector.setDefault(previous)
        proxy.close()
        server.stop(0)
    }
}
