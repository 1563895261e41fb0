// Stand-in for Play services' com.google.android.gms.maps.model.LatLng (play-services-maps is not
// in the build): the place location that the Places stand-in returns.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
