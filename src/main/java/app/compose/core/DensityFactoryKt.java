package app.compose.core;

import android.content.Context;

public abstract class DensityFactoryKt {

  public static final X0.d_2 createDensity(final Context context) {
    float fontScale = context.getResources().getConfiguration().fontScale;
    float density = context.getResources().getDisplayMetrics().density;
    Y0.a_2 converter = Y0.b_2.a(fontScale);
    // If Y0.b_2.a returns null for this fontScale, a converter is built directly from fontScale.
    if(converter == null) {
      converter = new X0.l_2(fontScale);
    }
    return new X0.d_2(density, fontScale, converter);
  }

}
