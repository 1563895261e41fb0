// Firebase components' ComponentFactory, ComponentContainer and inject.Provider under the names
// app/http/UrlConnectionStack.kt uses. Firebase is not in the build: only the members that file calls.
package components

fun interface Provider<T> {
    fun get(): T
}

interface ComponentContainer {
    fun <T> get(type: Class<T>): T
    fun <T> getProvider(type: Class<T>): Provider<T>
}

interface ComponentFactory {
    fun create(container: ComponentContainer): Any
}
