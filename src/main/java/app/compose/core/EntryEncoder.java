package app.compose.core;

import java.io.IOException;
import java.util.Map;

public final class EntryEncoder implements r4.d_2 {

  public final int kind;

  public EntryEncoder(int kind) {
    this.kind = kind;
  }

  @Override
  public final void a(Object obj, Object o) throws IOException {
    // Only kind 0 encodes anything: it writes the key, then the value. Any other kind throws
    // r4.b_2 naming obj's class.
    switch(this.kind) {
      case 0:
        Map.Entry e = (Map.Entry) obj;
        r4.e_2 context = (r4.e_2) o;
        context.d(EncoderFields.entryKey, e.getKey());
        context.d(EncoderFields.entryValue, e.getValue());
        return;
      default:
        throw new r4.b_2("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
  }
}
