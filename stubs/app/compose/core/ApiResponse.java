// Play services basement's binder proxy base (BaseProxy, there internal.common.zza: the remote binder and its interface
// descriptor) with the stub API version ML Kit's proxies keep, under the name app/compose/core/BinderSession uses.
package app.compose.core;

import android.os.IBinder;

public class ApiResponse extends com.google.android.gms.internal.common.zza {
    public final int stubApiVersion;

    public ApiResponse(IBinder remote, String descriptor, int stubApiVersion) {
        super(remote, descriptor);
        this.stubApiVersion = stubApiVersion;
    }
}
