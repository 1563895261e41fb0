/*
 * Runs one deferred result dispatch, choosing the target's type by kind. Kind 0 hands a
 * Serializable to a ResultCallbackHost's dispatcher. Kind 1 looks up the request code on an
 * IntentSenderLauncher and delivers a ContextHolder's value. Any other kind turns a
 * SendIntentException into a result intent. The casts of target and data are unchecked, so a kind
 * that does not match them throws ClassCastException when run.
 */
package activity.result

import activity.IntentSenderLauncher
import android.content.Intent
import android.content.IntentSender
import util.ContextHolder
import java.io.Serializable

// Runnable that performs one of three result dispatches, selected by kind.
class ActivityResultTask(
    val target: Any,
    val requestCode: Int,
    val kind: Int,
    val data: Any
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as ResultCallbackHost
                manager.dispatcher.dispatch(requestCode, data as Serializable)
            }
            1 -> {
                // Deliver the result to the registered callback, or keep it pending when none is registered.
                val wrapper      = data as ContextHolder
                val resultValue  = wrapper.value
                val registry     = target as IntentSenderLauncher

                // Nothing happens when the request code maps to no key.
                val key = registry.a.get(requestCode)
                if (key != null) {
                    val outputEntry = registry.e_3.get(key)
                    val callback    = outputEntry?.callback
                    if (callback == null) {
                        registry.g.remove(key)
                        registry.f[key] = resultValue
                    } else if (registry.d.remove(key)) {
                        callback.onActivityResult(resultValue)
                    }
                }
            }
            else -> {
                // Report a failed IntentSender launch as an intent sender request result.
                val ex = data as IntentSender.SendIntentException
                // The failure reaches the launcher as result code 0, which is
                // Activity.RESULT_CANCELED, and the intent carries the exception as an extra.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        ex
                    )
                val launcher = target as IntentSenderLauncher
                launcher.launch(requestCode, 0, intent)
            }
        }
    }
}
