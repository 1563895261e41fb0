// kotlinx.coroutines JobImpl(parent) under the name the callers use: attachParent creates the job as a
// child of the given parent job (a root job for null).
package app.coroutines

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class ManualClock(@Suppress("UNUSED_PARAMETER") active: Boolean) {
    var job: CompletableJob? = null
        private set

    fun attachParent(parent: Job?) {
        job = Job(parent)
    }
}
