// Shrunk firebase-encoders ObjectEncoderContext (not served here): d = add(field, value).
package r4;

import java.io.IOException;

public interface e_2 {
    e_2 d(w.b0_2 field, Object value) throws IOException;
}
