package app.coroutine

/** Closeable handle that runs blocks on a connection. */
internal interface ConnectionSession : AutoCloseable {
    /**
     * Runs [block] with a connection, selected by the [transactional] flag, and returns its result.
     */
    suspend fun <T> execute(transactional: Boolean, block: suspend (ConnectionWrapper) -> T): T
}
