// Stand-in for the Places SDK's autocomplete widget results: the chosen prediction and the
// session token travel in the result intent's extras.
package com.google.android.libraries.places.widget;

import android.content.Intent;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public final class PlaceAutocomplete {
    public static final String EXTRA_PLACE_ID = "places_place_id";
    public static final String EXTRA_FULL_TEXT = "places_full_text";

    private PlaceAutocomplete() {}

    /** The autocomplete screen's intent: the typed text and the countries to search in. */
    public static final class IntentBuilder {
        private String query = "";
        private java.util.List<String> regionCodes = java.util.Collections.emptyList();

        public IntentBuilder setInitialQuery(String query) { this.query = query; return this; }
        public IntentBuilder setRegionCodes(java.util.List<String> regionCodes) { this.regionCodes = regionCodes; return this; }
        public Intent build(android.content.Context context) {
            return new Intent("com.google.android.libraries.places.widget.AUTOCOMPLETE")
                .putExtra("initial_query", query).putExtra("region_codes", regionCodes.toArray(new String[0]));
        }
    }

    public static AutocompletePrediction getPredictionFromIntent(Intent intent) {
        String placeId = intent.getStringExtra(EXTRA_PLACE_ID);
        if (placeId == null) return null;
        String text = intent.getStringExtra(EXTRA_FULL_TEXT);
        return new AutocompletePrediction(placeId, text == null ? "" : text);
    }

    public static AutocompleteSessionToken getSessionTokenFromIntent(Intent intent) {
        return AutocompleteSessionToken.newInstance();
    }
}
