// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// a dagger Provider.
package B

interface f_2 {
    fun get(): Any?
}
