// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// BackendRegistry (a type only).
package W2

interface f_2
