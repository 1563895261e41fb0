// Guava's Joiner (its separator and toString(Object)) under the name app/license/LicenseStore.kt uses; Guava is not in the build.
package joining

class TextJoiner(@JvmField val separator: String) {
    companion object {
        /** As Guava: a CharSequence is kept, anything else becomes its toString; null is rejected. */
        @JvmStatic
        fun toText(part: Any?): CharSequence = requireNotNull(part).let { it as? CharSequence ?: it.toString() }
    }
}
