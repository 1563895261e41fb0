// Shrunk org.osmdroid.views.MapView (osmdroid): its controller is the shrunk MapController (Z5.f_2);
// b = onDetach, c = onPause, d = onResume, g(zoom) = setZoomLevel.
package Z5;

import android.content.Context;
import org.osmdroid.views.MapView;

public class k_2 extends MapView {
    private f_2 controller;

    public k_2(Context context) {
        super(context);
    }

    @Override
    public f_2 getController() {
        // Built on first use: MapView may ask for its controller while it is still being constructed.
        if (controller == null) {
            controller = new f_2(this);
        }
        return controller;
    }

    public void b() {
        onDetach();
    }

    public void c() {
        onPause();
    }

    public void d() {
        onResume();
    }

    public double g(double zoomLevel) {
        return setZoomLevel(zoomLevel);
    }
}
