// Room's suspending-transaction internals (room-ktx's withTransaction: the transaction element, the transaction
// lambdas and the task that starts them on the transaction executor) under the names app/compose/core/TransactionUtils
// uses, over a real RoomDatabase.
package app.repository

import androidx.room.RoomDatabase
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** The database a transaction runs on; its transaction executor starts transactions that no coroutine holds yet. */
class TransactionalDatabase(val database: RoomDatabase) {
    val internalTransactionExecutor: Executor get() = database.transactionExecutor
}

/** Marks a coroutine context that is inside a transaction, with the dispatcher of the transaction's thread. */
class TransactionElement(val transactionDispatcher: ContinuationInterceptor) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<TransactionElement>

    override val key: CoroutineContext.Key<TransactionElement> get() = Key
}

/** Runs block between beginTransaction and endTransaction, marking the transaction successful when it returns. */
class TransactionBlock<R>(
    private val db: TransactionalDatabase,
    private val block: suspend () -> R,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> R {
    @Suppress("DEPRECATION")
    override suspend fun invoke(scope: CoroutineScope): R {
        db.database.beginTransaction()
        try {
            val result = block()
            db.database.setTransactionSuccessful()
            return result
        } finally {
            db.database.endTransaction()
        }
    }
}

/** The transaction body as the coroutine that runs it sees it. */
class TransactionRunnable<R>(
    private val job: suspend (CoroutineScope) -> R,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> R {
    override suspend fun invoke(scope: CoroutineScope): R = job(scope)
}

/**
 * Runs on a transaction thread: blocks it with the caller's context (without its dispatcher), marks that context as in
 * a transaction on this thread, runs the body and resumes the caller with its result or cancels it with its failure.
 */
class TransactionTask<R>(
    private val context: CoroutineContext,
    private val continuation: CancellableContinuation<R>,
    private val db: TransactionalDatabase,
    private val runnable: suspend (CoroutineScope) -> R,
) : Runnable {
    override fun run() {
        try {
            runBlocking(context.minusKey(ContinuationInterceptor)) {
                val dispatcher = coroutineContext[ContinuationInterceptor]!!
                val transactionContext = dispatcher + TransactionElement(dispatcher) +
                    db.database.suspendingTransactionId.asContextElement(System.identityHashCode(this@TransactionTask))
                continuation.resume(withContext(transactionContext, runnable))
            }
        } catch (e: Throwable) {
            continuation.cancel(e)
        }
    }
}
