package app.lifecycle

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import app.runtime.CompositionLocal
import app.runtime.FixedCompositionLocal

/**
 * Provides access to the [LifecycleOwner] instance in a compose hierarchy.
 *
 * Uses the platform's own local, found by reflection unless it is deprecated; otherwise a local
 * that fails when read without a provided owner.
 */
val LocalLifecycleOwner: CompositionLocal<LifecycleOwner> =
    findLocalLifecycleOwner() ?: FixedCompositionLocal(MissingLifecycleOwnerProvider)

/**
 * Looks up the platform's static getter by reflection. The method is left out when it is
 * deprecated, so the fallback local is used instead.
 */
@SuppressLint("PrivateApi")
@Suppress("UNCHECKED_CAST")
private fun findLocalLifecycleOwner(): CompositionLocal<LifecycleOwner>? {
    // A missing class or method, a failed call, or a result of another type yields null instead of
    // throwing.
    return runCatching {
        LifecycleOwner::class.java.classLoader
            ?.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            ?.getMethod("getLocalLifecycleOwner")
            ?.takeIf { it.annotations.none { a -> a is Deprecated } }
            ?.invoke(null) as? CompositionLocal<LifecycleOwner>
    }
        .getOrNull()
}
