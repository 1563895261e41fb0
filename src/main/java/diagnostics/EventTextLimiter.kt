package diagnostics

object EventTextLimiter {
    /** Keeps at most [max] characters of [text]. */
    fun limit(max: Int, text: String): String = text.take(max)
}
