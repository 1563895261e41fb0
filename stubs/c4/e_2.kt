// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// the uptime Clock; only its constructor is called.
package c4

class e_2(kind: Int)
