// Glide's FactoryPools.Factory (create) under the name app/http/UrlConnectionStack.kt implements. Glide is not in
// the build.
package lists

interface ListFactory {
    fun newList(): Any
}
