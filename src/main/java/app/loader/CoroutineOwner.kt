package app.loader

/** A suspending load with one optional argument, as StopLoaderContinuation resumes it. */
fun interface CoroutineOwner {
    suspend fun load(argument: Any?): Any?
}
