// Stand-in for the Places SDK's autocomplete prediction (place id and full text).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() { return placeId; }

    public SpannableString getFullText(CharacterStyle style) { return new SpannableString(fullText); }
}
