// The view-anatomy task holders that ViewTaskUtils (a copy of a library's view-task helpers) reads: the tasks kept in a
// view's tag, each with its coroutine Job, and the sequence block that yields a view and all its descendants
// (androidx.core's View.allViews, which this hands on to).
package app.compose.core

import android.view.View
import androidx.core.view.allViews
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

class ViewTaskState {
    val tasks: MutableList<ViewTask> = mutableListOf()
}

class ViewTask(val job: Job)

@Suppress("FunctionName", "UNUSED_PARAMETER")
fun DescendantsBlock(view: View, continuation: Continuation<*>?): suspend SequenceScope<View>.() -> Unit = { yieldAll(view.allViews) }
