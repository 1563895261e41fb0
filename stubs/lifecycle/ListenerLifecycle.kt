// Glide's manager Lifecycle and LifecycleListener under the names app/http/UrlConnectionStack.kt uses (its
// application lifecycle, which starts each listener at once). Glide is not in the build.
package lifecycle

interface LifecycleCallbacks {
    fun onStart()
    fun onStop()
    fun onDestroy()
}

interface ListenerLifecycle {
    fun addListener(listener: LifecycleCallbacks)
    fun removeListener(listener: LifecycleCallbacks)
}
