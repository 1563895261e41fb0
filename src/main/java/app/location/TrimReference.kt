/*
 * Function object that strips leading and trailing whitespace from a string.
 */
package app.location

object TrimReference : Function1<String, String> {
    override fun invoke(p1: String): String {
        return p1.trim()
    }
}
