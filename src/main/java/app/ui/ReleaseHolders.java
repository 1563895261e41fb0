package app.ui;

/**
 * Calls c() then b() on handles[0] if it is non-null, and skips a null slot.
 */
public final class ReleaseHolders implements R.H_2 {
    public final int mode;
    public final Z5.k_2[] handles;

    public ReleaseHolders(Z5.k_2[] obj, int i) {
        this.mode = i;
        this.handles = obj;
    }

    @Override
    public final void a() {
        switch (this.mode) {
            case 0:
                Z5.k_2 mapView = this.handles[0];
                if (mapView != null) {
                    mapView.c();
                }
                Z5.k_2 mapView2 = this.handles[0];
                if (mapView2 != null) {
                    mapView2.b();
                    return;
                }
                return;
            default:
                Z5.k_2 mapView3 = this.handles[0];
                if (mapView3 != null) {
                    mapView3.c();
                }
                Z5.k_2 mapView4 = this.handles[0];
                if (mapView4 != null) {
                    mapView4.b();
                }
                // Only non-zero modes clear the slot, so calling a() again does nothing. Mode 0
                // repeats both calls every time.
                this.handles[0] = null;
                return;
        }
    }
}
