package app.route

import app.loader.CoroutineOwner

/**
 * Returns whatever load produces, without narrowing its type.
 */
class StopLoaderContinuation(private val loader: CoroutineOwner) {

    // Resumes the owner's suspending load without an argument.
    suspend operator fun invoke(): Any? =
        loader.load(null)
}
