// Shrunk firebase-encoders ObjectEncoder (not served here): a = encode(value, context).
package r4;

import java.io.IOException;

public interface d_2 {
    void a(Object value, Object context) throws IOException;
}
