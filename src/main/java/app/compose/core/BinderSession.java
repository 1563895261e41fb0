package app.compose.core;

import android.os.IBinder;

/**
 * Passes the binder, descriptor and stub API version through to ApiResponse unchanged.
 */
public final class BinderSession extends ApiResponse {

  public BinderSession(IBinder iBinder, String descriptor, int stubApiVersion) {
    super(iBinder, descriptor, stubApiVersion);
  }
}
