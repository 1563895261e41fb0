package app.release

/** Access and refresh tokens of a license session with their expiry times. */
data class LicenseSession(
    val accessToken: String,
    val accessTokenExpiresAtMillis: Long,
    val refreshToken: String,
    val refreshTokenExpiresAtMillis: Long,
) {
    fun isAccessTokenNearExpiry(nowMillis: Long): Boolean {
        // Without a refresh token, renewal is never reported as due.
        if (refreshToken.isBlank()) return false
        val expiresAt = accessTokenExpiresAtMillis
        // Renew two minutes before the access token expires.
        return expiresAt > 0L && nowMillis + 120_000L >= expiresAt
    }

    fun hasValidRefreshToken(nowMillis: Long): Boolean {
        if (refreshToken.isBlank()) return false
        val expiresAt = refreshTokenExpiresAtMillis
        // A zero or negative expiry means the refresh token never expires.
        return expiresAt <= 0L || nowMillis < expiresAt
    }
}
