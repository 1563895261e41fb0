// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// d_2 = EventStore, c_2 = ClientHealthMetricsStore (types only).
package c3

interface d_2

interface c_2
