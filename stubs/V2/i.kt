// Stand-in for a datatransport (ML Kit logging) internal that the dead role in TechnicalEventStore names:
// i = EventInternal (built from the store's fields), l_2 = EncodedPayload. Only the constructor is called.
package V2

class i(
    transportName: String?,
    code: Int?,
    encodedPayload: l_2?,
    eventMillis: Long?,
    uptimeMillis: Long?,
    autoMetadata: HashMap<String, String>?,
    productId: Int?,
)

class l_2
