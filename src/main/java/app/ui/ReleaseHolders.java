/*
 * Releases an osmdroid MapView through a() according to mode. The MapView sits in slot 0 of a
 * stored array, so a value written into that slot after construction is still the one released.
 */
package app.ui;

import org.osmdroid.views.MapView;

/**
 * Calls onPause() then onDetach() on handles[0] if it is non-null, and skips a null slot.
 */
public final class ReleaseHolders implements R.H_2 {
    /**
     * Mode 0 leaves slot 0 filled, so a second a() pauses and detaches the same view again. Any
     * other mode clears the slot.
     */
    public final int mode;
    public final MapView[] handles;

    public ReleaseHolders(MapView[] obj, int i) {
        this.mode = i;
        this.handles = obj;
    }

    @Override
    public final void a() {
        switch (this.mode) {
            case 0:
                MapView mapView = this.handles[0];
                if (mapView != null) {
                    mapView.onPause();
                }
                MapView mapView2 = this.handles[0];
                if (mapView2 != null) {
                    mapView2.onDetach();
                    return;
                }
                return;
            default:
                MapView mapView3 = this.handles[0];
                if (mapView3 != null) {
                    mapView3.onPause();
                }
                MapView mapView4 = this.handles[0];
                if (mapView4 != null) {
                    mapView4.onDetach();
                }
                // After clearing, a repeated a() finds null and skips both calls.
                this.handles[0] = null;
                return;
        }
    }
}
