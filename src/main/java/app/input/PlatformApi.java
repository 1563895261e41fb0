/*
 * Static one-call wrappers around Android platform APIs for package info, text layout, editor
 * bounds, back handling, intent extras and geocoding. Each wrapper forwards its arguments with at
 * most reordering or a fixed extra value.
 */
package app.input;

public abstract class PlatformApi {
    public static android.content.pm.PackageInfo getAppPackageInfo(android.content.pm.PackageManager pm, android.content.pm.PackageManager.PackageInfoFlags flags) throws android.content.pm.PackageManager.NameNotFoundException {
        // Queries one fixed package name rather than the caller's own. The platform throws
        // NameNotFoundException when that package is not installed.
        return pm.getPackageInfo("sinet.startup.inDriver", flags);
    }

    public static android.content.pm.PackageManager.PackageInfoFlags packageInfoFlags() {
        // Zero requests no optional flags.
        return android.content.pm.PackageManager.PackageInfoFlags.of(0L);
    }

    public static android.graphics.text.LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new android.graphics.text.LineBreakConfig.Builder();
    }

    public static android.text.BoringLayout.Metrics isBoring(CharSequence text, android.text.TextPaint paint, android.text.TextDirectionHeuristic dir) {
        // Passes true for fallback line spacing and null metrics, so the platform allocates a new
        // Metrics. The result is null when the text cannot use a BoringLayout.
        return android.text.BoringLayout.isBoring(text, paint, dir, true, null);
    }

    public static android.text.BoringLayout newBoringLayout(CharSequence text, android.text.TextPaint paint, int width, android.text.Layout.Alignment alignment, float spacingMult, float spacingAdd, android.text.BoringLayout.Metrics metrics, boolean includePad, boolean fallbackLineSpacing, android.text.TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // The platform constructor takes fallbackLineSpacing last, so the argument order differs
        // from this method's parameters.
        return new android.text.BoringLayout(text, paint, width, alignment, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, fallbackLineSpacing);
    }

    public static android.view.inputmethod.EditorBoundsInfo.Builder newEditorBoundsInfoBuilder() {
        return new android.view.inputmethod.EditorBoundsInfo.Builder();
    }

    public static android.window.OnBackInvokedCallback toBackInvokedCallback(Object callback) {
        // Unchecked cast, so an argument of any other type throws ClassCastException.
        return (android.window.OnBackInvokedCallback)callback;
    }

    public static Object getProvisioningAdminExtras(android.content.Intent intent) {
        // The typed lookup yields null when the extra is absent.
        return intent.getParcelableExtra("android.app.extra.PROVISIONING_ADMIN_EXTRAS_BUNDLE", android.os.PersistableBundle.class);
    }

    public static void reverseGeocode(android.location.Geocoder geocoder, double latitude, double longitude, android.location.Geocoder.GeocodeListener listener) {
        // Asks for at most one result, which is delivered to the listener instead of being
        // returned.
        geocoder.getFromLocation(latitude, longitude, 1, listener);
    }

    public static void setLineBreakConfig(android.text.StaticLayout.Builder builder, android.graphics.text.LineBreakConfig config) {
        builder.setLineBreakConfig(config);
    }

    public static void registerBackCallback(android.window.OnBackInvokedDispatcher dispatcher, b.y_2 callback) {
        // Registers the callback with a fixed priority value.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
