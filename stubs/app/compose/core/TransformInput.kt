// The input that app/http/UrlConnectionStack.kt's transform(input) casts to (a library type), as it names it.
package app.compose.core

interface TransformInput
