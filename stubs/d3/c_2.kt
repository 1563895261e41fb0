// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// SynchronizationGuard (a type only).
package d3

interface c_2
