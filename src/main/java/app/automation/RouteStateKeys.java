package app.automation;

import app.compose.core.TableNameFactory;

import androidx.datastore.preferences.core.Preferences;

/**
 * The strings are the stored key names; changing one points the key at a different entry.
 */
public abstract class RouteStateKeys {
    public static final Preferences.Key CURRENT_LOCATION = TableNameFactory.nameOfIndex("current_location");
    public static final Preferences.Key DELIVERIES = TableNameFactory.nameOfIndex("deliveries");
    public static final Preferences.Key PREFERRED_STOP_ORDER = TableNameFactory.nameOfIndex("preferred_stop_order");
}
