// Stand-in for the Places SDK's network client: Place Details (New) over HTTP,
// GET {endpoint}/{placeId} with the key and field mask headers, answered by the Places stand-in.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.Place;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public final class StandInPlacesClient implements PlacesClient {
    private static final Executor NETWORK = Executors.newCachedThreadPool();
    private final String endpoint;
    private final String apiKey;

    public StandInPlacesClient(String endpoint, String apiKey) {
        this.endpoint = endpoint;
        this.apiKey = apiKey;
    }

    @Override
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        TaskCompletionSource<FetchPlaceResponse> result = new TaskCompletionSource<>();
        NETWORK.execute(() -> {
            try {
                result.setResult(new FetchPlaceResponse(fetch(request)));
            } catch (Exception error) {
                result.setException(error);
            }
        });
        return result.getTask();
    }

    private Place fetch(FetchPlaceRequest request) throws Exception {
        List<String> mask = new ArrayList<>();
        for (Place.Field field : request.getPlaceFields()) {
            mask.add(field == Place.Field.LOCATION ? "location" : "formattedAddress");
        }
        String url = endpoint + "/" + URLEncoder.encode(request.getPlaceId(), "UTF-8");
        if (request.getRegionCode() != null) url += "?regionCode=" + URLEncoder.encode(request.getRegionCode(), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
            connection.setRequestProperty("X-Goog-FieldMask", String.join(",", mask));
            int code = connection.getResponseCode();
            InputStream stream = code < 300 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (stream != null) {
                try (InputStream input = stream) {
                    byte[] chunk = new byte[8192];
                    for (int read; (read = input.read(chunk)) > 0; ) body.write(chunk, 0, read);
                }
            }
            JSONObject json = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
            if (code >= 300) {
                JSONObject error = json.optJSONObject("error");
                throw new IllegalStateException(error != null ? error.optString("message") : "HTTP " + code);
            }
            JSONObject location = json.optJSONObject("location");
            LatLng latLng = location == null ? null : new LatLng(location.getDouble("latitude"), location.getDouble("longitude"));
            String formatted = json.has("formattedAddress") ? json.getString("formattedAddress") : null;
            return new Place(latLng, formatted);
        } finally {
            connection.disconnect();
        }
    }
}
