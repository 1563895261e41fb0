// A library's one-method transformer and the adapter it returns, under the names app/http/UrlConnectionStack.kt
// uses (its transform(input) wraps a TransformInput in a ResponseAdapter).
package shared

interface Transformer {
    fun transform(input: Any?): Any
}
