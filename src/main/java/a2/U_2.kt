package a2

// Runs the refresh, then always calls the completion callback.
class U_2(
    val k: a0_2,
    val l: g_2,
) : suspend (E5.E_2) -> Unit {
    override suspend fun invoke(scope: E5.E_2) {
        try {
            a0_2.b(k)
        } finally {
            // Runs even when the refresh throws.
            l.invoke()
        }
    }
}
