package app.compose.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRoute extends m3.a_2 {

  public static final Parcelable.Creator<app.compose.core.ParcelableRoute> CREATOR = new ParcelCreator(4);

  public final RouteSegment[] segments;
  public final RoutePoint start;
  public final RoutePoint end;
  public final String label;
  public final float weight;
  public final String tag;
  public final boolean enabled;

  public ParcelableRoute(RouteSegment[] segments, RoutePoint start, RoutePoint end, String label, float weight, String tag, boolean enabled) {
    super();
    this.segments = segments;
    this.start = start;
    this.end = end;
    this.label = label;
    this.weight = weight;
    this.tag = tag;
    this.enabled = enabled;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int dataPosition = z3.C_2.f(out, 20293);
    // Fields are written as ids 2 to 8, between the header from f and the closing g.
    z3.C_2.d(out, 2, segments, flags);
    z3.C_2.b(out, 3, start, flags);
    z3.C_2.b(out, 4, end, flags);
    z3.C_2.c(out, 5, label);
    // The 4 in each h call declares the four bytes written next by writeFloat or writeInt.
    z3.C_2.h(out, 6, 4);
    out.writeFloat(weight);
    z3.C_2.c(out, 7, tag);
    z3.C_2.h(out, 8, 4);
    // The boolean is stored as an int: 1 for true, 0 for false.
    out.writeInt(enabled ? 1 : 0);
    z3.C_2.g(out, dataPosition);
  }

}
