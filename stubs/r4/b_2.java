// Shrunk firebase-encoders EncodingException (not served here).
package r4;

public final class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
