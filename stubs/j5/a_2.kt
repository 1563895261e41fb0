// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// javax.inject Provider.
package j5

interface a_2 {
    fun get(): Any?
}
