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
