// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// the dagger Factory that TechnicalEventStore implements.
package X2

interface b_2 {
    fun get(): Any
}
