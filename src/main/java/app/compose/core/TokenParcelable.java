package app.compose.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenParcelable extends m3.a_2 {

  public static final Parcelable.Creator<app.compose.core.TokenParcelable> CREATOR = new ParcelCreator(3);

  public final String token;

  public TokenParcelable(String token) {
    super();
    this.token = token;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // The position that f returns must be passed to g, which closes the block after field 2.
    int dataPosition = z3.C_2.f(out, 20293);
    z3.C_2.c(out, 2, token);
    z3.C_2.g(out, dataPosition);
  }
}
