/*
 * Tracks and cancels coroutine jobs attached to views. Each view keeps its ViewTaskState in a tag,
 * which is created on first access.
 */
package app.compose.core

import android.view.View
import com.rutarentable.app.R

object ViewTaskUtils {
    /**
     * Cancels all Jobs associated with any View in this View's anatomy.
     *
     * @suppress
     */
    fun View.cancelViewTasks() {
        // In each view yielded by the DescendantsBlock sequence, tasks are cancelled newest first.
        for (view in sequence(DescendantsBlock(this, null))) {
            val tasks = getViewTaskState(view).tasks
            for (i in tasks.indices.reversed()) {
                tasks[i].job.cancel()
            }
        }
    }

    fun getViewTaskState(v: View): ViewTaskState {
        // A missing tag, or one of another type, is replaced by a new state.
        var compositionTasks = v.getTag(R.id.compose_view_anatomy_tasks) as? ViewTaskState
        if (compositionTasks == null) {
            compositionTasks = ViewTaskState()
            v.setTag(R.id.compose_view_anatomy_tasks, compositionTasks)
        }
        return compositionTasks
    }
}
