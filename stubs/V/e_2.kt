// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// dagger InstanceFactory; j = the instance.
package V

class e_2(val j: Any?)
