// Stands for the TLS side of the outside servers the app calls over https only (the licence server, the
// update host): an HTTPS server on this machine with a certificate made for it at start by the JDK's keytool,
// and this JVM's HTTPS connections made to trust that certificate besides the system's, as a device trusts
// its server's certificate. The app's own checks (https only, default port, redirects, pins) are unchanged.
package licenseserver

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object LocalHttps {
    private val password = "local-https".toCharArray()

    /**
     * An unstarted HTTPS server bound to host:port (-1 is https's default port, 443), its certificate made
     * for [names].
     */
    @JvmStatic
    @JvmOverloads
    fun server(host: String, port: Int, names: List<String> = listOf("localhost")): HttpsServer {
        val keys = certificate(names)
        trust(keys)
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE")
        kmf.init(keys, password)
        val tls = SSLContext.getInstance("TLS", "SunJSSE").apply { init(kmf.keyManagers, null, null) }
        return HttpsServer.create(InetSocketAddress(host, if (port == -1) 443 else port), 0)
            .apply { httpsConfigurator = HttpsConfigurator(tls) }
    }

    /** A new EC key and self-signed certificate for this machine's names, in a PKCS12 store. */
    private fun certificate(names: List<String>): KeyStore {
        val file = File.createTempFile("local-https", ".p12").apply { delete() }
        try {
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-alias", "local", "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=localhost", "-ext", "SAN=" + names.joinToString("") { "dns:$it," } + "ip:127.0.0.1", "-validity", "2",
                "-keystore", file.path, "-storetype", "PKCS12", "-storepass", String(password),
                "-keypass", String(password),
            ).redirectErrorStream(true).start()
            val output = process.inputStream.bufferedReader().readText()
            check(process.waitFor() == 0) { "keytool failed: $output" }
            return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, password) } }
        } finally {
            file.delete()
        }
    }

    private fun trustManager(store: KeyStore?): X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE")
            .apply { init(store) }.trustManagers.filterIsInstance<X509TrustManager>().first()

    /** HTTPS connections of this JVM trust the system's authorities and this certificate. */
    private fun trust(keys: KeyStore) {
        val system = trustManager(null)
        val local = trustManager(KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("local", keys.getCertificate("local"))
        })
        val both = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
                system.checkClientTrusted(chain, authType)

            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
                try {
                    system.checkServerTrusted(chain, authType)
                } catch (notSystem: CertificateException) {
                    local.checkServerTrusted(chain, authType)
                }

            override fun getAcceptedIssuers(): Array<X509Certificate> = system.acceptedIssuers + local.acceptedIssuers
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(
            SSLContext.getInstance("TLS", "SunJSSE").apply { init(null, arrayOf(both), null) }.socketFactory
        )
    }
}
