/*
 * Rebuilds a TokenParcelable from a safe-parcel. Only kind 3 is supported. createFromParcel reads
 * the object header, takes field 2 as the token string and skips every other field.
 */
package app.compose.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the safe-parcel types of this package back from a Parcel; kind 3 is TokenParcelable.
 */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Any other kind throws before the parcel is read.
        if (kind != 3) {
            throw new IllegalStateException("No parcel type of kind " + kind);
        }
        int end = SafeParcelReader.validateObjectHeader(in);
        String token = null;
        // Reading stops at the end offset given by the header. Without a field 2 the token stays
        // null, and a repeated field 2 keeps the last value.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            if (SafeParcelReader.getFieldId(header) == 2) {
                token = SafeParcelReader.createString(in, header);
            } else {
                SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // Throws if reading went past the declared end.
        SafeParcelReader.ensureAtEnd(in, end);
        return new TokenParcelable(token);
    }

    @Override
    public Object[] newArray(int size) {
        return new TokenParcelable[size];
    }
}
