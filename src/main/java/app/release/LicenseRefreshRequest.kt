/*
 * Creates a payment through the repository's API. It first renews the session when the access
 * token is within two minutes of expiry. After a 401 it renews and retries once, but only while
 * the refresh token is still valid. A 426 from either renewal is returned at once in place of any
 * payment response.
 */
package app.release

internal class LicenseRefreshRequest(
    private val session: LicenseSession,
    private val repository: LicenseManager,
    private val versionCode: Long,
    private val appId: String,
    private val deviceId: String,
) {
    suspend operator fun invoke(): ApiResponse {
        var currentSession = session
        val now = System.currentTimeMillis()
        if (currentSession.isAccessTokenNearExpiry(now)) {
            val refreshed = repository.refreshSession(currentSession)
            refreshed.response?.takeIf { it.statusCode == 426 }?.let { return it }
            // A renewal that yields no session keeps the current one, so the payment still goes
            // out with the older token.
            refreshed.session?.let { currentSession = it }
        }
        var response = repository.api.createPayment(currentSession.accessToken, versionCode, appId, deviceId)
        if (response.statusCode == 401 && currentSession.hasValidRefreshToken(System.currentTimeMillis())) {
            val refreshed = repository.refreshSession(currentSession)
            refreshed.response?.takeIf { it.statusCode == 426 }?.let { return it }
            // Without a renewed session the original 401 response is returned unchanged.
            refreshed.session?.let { newSession ->
                response = repository.api.createPayment(
                    newSession.accessToken,
                    versionCode,
                    appId,
                    deviceId,
                )
            }
        }
        return response
    }
}
