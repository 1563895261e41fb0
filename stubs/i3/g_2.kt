// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// the wall-time Clock; only its constructor is called.
package i3

class g_2(kind: Int)
