// Shrunk firebase-encoders "no encoder" failure (not served here): c(value) = the EncodingException naming its class.
package v;

public final class j {
    private j() {}

    public static r4.b_2 c(Object value) {
        return new r4.b_2("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
