// Shrunk org.osmdroid.views.MapController (osmdroid): a = its map view (mMapView), a(point) = animateTo,
// c(point) = setCenter, d(zoom, x, y) = zoomToFixing.
package Z5;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapController;

public class f_2 extends MapController implements R5.b_2 {
    public final k_2 a;

    public f_2(k_2 mapView) {
        super(mapView);
        this.a = mapView;
    }

    public void a(IGeoPoint point) {
        animateTo(point);
    }

    public void c(IGeoPoint point) {
        setCenter(point);
    }

    public boolean d(double zoomLevel, int xPixel, int yPixel) {
        return zoomToFixing(zoomLevel, xPixel, yPixel);
    }
}
