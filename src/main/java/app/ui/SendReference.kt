/*
 * Wraps the six values needed by AppActions.send as a zero-argument function reference, so a
 * caller can trigger a send without holding them itself.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

class SendReference(
    val scope: CoroutineScope,
    val text: MutableState<String>,
    val pending: MutableState<Boolean>,
    val msg: Function2<*, *, *>,
    val onSend: MutableState<List<*>>,
    val error: MutableState<String?>
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "send",
    "SupportChatScreen\$send(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Lkotlin/jvm/functions/Function2;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0
), Function0<Any?> {

    /**
     * Passes the held values to AppActions.send in constructor order, so a change to the field
     * order needs the same change here.
     */
    override fun invoke() {
        AppActions.send(
            scope,
            text,
            pending,
            msg,
            onSend,
            error
        )
    }

}
