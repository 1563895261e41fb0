// Shrunk kotlinx.coroutines.Job as a cancellation listener target reads it: b(cause) = cancel(cause)
// (a wrapper of the real Job; the identification is a guess from the cancel(null) call).
@file:Suppress("ClassName")

package E5

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class C0_2(@JvmField val real: Job) {
    fun b(cause: CancellationException?) = real.cancel(cause)
}
