// Shrunk com.google.android.gms.common.internal.safeparcel.SafeParcelWriter (Play services basement):
// f = beginObjectHeader, g = finishObjectHeader, b = writeParcelable, c = writeString, d = writeTypedArray,
// h(out, id, size) = the field header that writeInt/writeFloat put before their value.
package z3;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class C_2 {
    private C_2() {}

    public static int f(Parcel out, int objectHeaderId) {
        return SafeParcelWriter.beginObjectHeader(out);
    }

    public static void g(Parcel out, int dataPosition) {
        SafeParcelWriter.finishObjectHeader(out, dataPosition);
    }

    public static void b(Parcel out, int id, Parcelable value, int flags) {
        SafeParcelWriter.writeParcelable(out, id, value, flags, false);
    }

    public static void c(Parcel out, int id, String value) {
        SafeParcelWriter.writeString(out, id, value, false);
    }

    public static <T extends Parcelable> void d(Parcel out, int id, T[] values, int flags) {
        SafeParcelWriter.writeTypedArray(out, id, values, flags, false);
    }

    public static void h(Parcel out, int id, int size) {
        // SafeParcelWriter's own header writer is private; this is its short form (size below 0xFFFF).
        out.writeInt((size << 16) | id);
    }
}
