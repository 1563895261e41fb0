// Stand-in for the Google Places SDK entry point (com.google.android.libraries.places.api.Places,
// served only by Google's Maven): initialize with the user's key, then createClient. The client
// asks the Places stand-in at the setting R.string.google_places_url.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.StandInPlacesClient;

public final class Places {
    private static volatile String apiKey;

    private Places() {}

    public static void initialize(Context context, String key) {
        if (key == null || key.trim().isEmpty()) throw new IllegalArgumentException("API Key must not be null or empty.");
        apiKey = key.trim();
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        String endpoint = context.getString(com.rutarentable.app.R.string.google_places_url);
        return new StandInPlacesClient(endpoint, apiKey);
    }
}
