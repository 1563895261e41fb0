// Stand-in for the Places SDK's Place: the two fields the app asks for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { LOCATION, FORMATTED_ADDRESS }

    private final LatLng location;
    private final String formattedAddress;

    public Place(LatLng location, String formattedAddress) {
        this.location = location;
        this.formattedAddress = formattedAddress;
    }

    public LatLng getLocation() { return location; }
    public String getFormattedAddress() { return formattedAddress; }
}
