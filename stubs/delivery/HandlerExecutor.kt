// Volley ExecutorDelivery's handler executor under the name app/license/LicenseStore.kt uses: posts each task to the handler.
package delivery

import android.os.Handler
import java.util.concurrent.Executor

class HandlerExecutor(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
