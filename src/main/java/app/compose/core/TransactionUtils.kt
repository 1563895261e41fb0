/*
 * Runs a suspending block as a database transaction and picks the thread from the coroutine
 * context. If the caller's context already holds a TransactionElement with a dispatcher, the block
 * runs there through withContext. Otherwise a TransactionTask, carrying the caller's context and
 * continuation, is submitted to the database's transaction executor.
 */
package app.compose.core

import app.repository.TransactionBlock
import app.repository.TransactionElement
import app.repository.TransactionRunnable
import app.repository.TransactionTask
import app.repository.TransactionalDatabase
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object TransactionUtils {
    suspend fun <R> withTransaction(db: TransactionalDatabase, block: suspend () -> R): R {
        val job =
            TransactionBlock(db, block, null)
        val runnable =
            TransactionRunnable(
                job,
                null
            )
        val transactionDispatcher =
            coroutineContext[TransactionElement.Key]
                ?.transactionDispatcher
        return if (transactionDispatcher != null) {
            // Reusing the dispatcher found in the context keeps a nested call on the outer
            // transaction's dispatcher.
            withContext(transactionDispatcher, runnable)
        } else {
            // The context is captured before suspending so the task gets the caller's elements.
            val context = coroutineContext
            suspendCancellableCoroutine { continuation ->
                try {
                    db.internalTransactionExecutor.execute(
                        TransactionTask(
                            context,
                            continuation,
                            db,
                            runnable
                        )
                    )
                } catch (e: RejectedExecutionException) {
                    // If the executor refuses the task, the suspension is cancelled with an
                    // IllegalStateException that wraps the rejection, so the caller does not wait
                    // forever.
                    continuation.cancel(
                        IllegalStateException(
                            "Unable to acquire a thread to perform the database transaction.",
                            e
                        )
                    )
                }
            }
        }
    }
}
