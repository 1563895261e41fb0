package app.automation;

import app.compose.core.TableNameFactory;

import app.prefs.PreferenceKey;

/**
 * The strings are the stored key names; changing one points the key at a different entry.
 */
public abstract class RouteStateKeys {
    public static final PreferenceKey CURRENT_LOCATION = TableNameFactory.nameOfIndex("current_location");
    public static final PreferenceKey DELIVERIES = TableNameFactory.nameOfIndex("deliveries");
    public static final PreferenceKey PREFERRED_STOP_ORDER = TableNameFactory.nameOfIndex("preferred_stop_order");
}
