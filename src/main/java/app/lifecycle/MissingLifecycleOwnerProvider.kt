/*
 * Fallback read action that always throws IllegalStateException when no lifecycle owner is
 * provided.
 */
package app.lifecycle

internal val MissingLifecycleOwnerProvider: () -> Nothing = {
    error("CompositionLocal LocalLifecycleOwner not present")
}
