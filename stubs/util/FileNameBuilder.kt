// The Kotlin compiler's hashCode step for a Long field (what a data class's hashCode does per
// field), under the name app/accessibility/zoom/RouteCompatibilityWaitDecision.java uses.
package util

object FileNameBuilder {
    /** (hash + the Long's hash) times [multiplier]. */
    @JvmStatic
    fun combineHash(hash: Int, multiplier: Int, value: Long): Int = (hash + value.hashCode()) * multiplier
}
