// A library's wall clock (currentTimeMillis) under the name app/http/UrlConnectionStack.kt implements.
package clock

interface Clock {
    fun currentTimeMillis(): Long
}
