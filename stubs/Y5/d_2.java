// Shrunk org.osmdroid.util.GeoPoint (osmdroid).
package Y5;

import org.osmdroid.util.GeoPoint;

public class d_2 extends GeoPoint {
    public d_2(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
