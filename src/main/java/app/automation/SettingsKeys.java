package app.automation;

import app.compose.core.TableNameFactory;

import androidx.datastore.preferences.core.Preferences;

/**
 * Each name is paired with one TableNameFactory method; switching the method for an existing name
 * changes how that key is built.
 */
public abstract class SettingsKeys {
    public static final Preferences.Key ACTIVE_WORK_MODE = TableNameFactory.nameOfIndex("active_work_mode");
    public static final Preferences.Key REGIONAL_CURRENCY = TableNameFactory.nameOfIndex("regional_currency");
    public static final Preferences.Key HISTORY_RETENTION_MIGRATED;
    public static final Preferences.Key SAFE_DEFAULTS_MIGRATED;

    static {
        TableNameFactory.nameOfIndex("name");
        TableNameFactory.nameOfIndex("currency");
        TableNameFactory.nameOfIndex("automation_mode");
        TableNameFactory.nameOfTable("automation_consent");
        TableNameFactory.nameOfIndex("cleanup_mode");
        TableNameFactory.nameOfColumn("minimum_gross_per_total_km");
        TableNameFactory.nameOfColumn("minimum_fare");
        TableNameFactory.nameOfColumn("minimum_rating");
        TableNameFactory.nameOfColumn("maximum_pickup");
        TableNameFactory.nameOfColumn("maximum_trip");
        TableNameFactory.nameOfColumn("nearby_detour_tolerance_km");
        TableNameFactory.nameOfIndex("excluded_zones");
        TableNameFactory.nameOfIndex("blocked_keywords");
        TableNameFactory.nameOfTable("accept_multi_stop");
        TableNameFactory.nameOfTable("sound_enabled");
        TableNameFactory.nameOfTable("vibration_enabled");
        TableNameFactory.nameOfTable("speak_ignoring_offer");
        TableNameFactory.nameOfTable("speak_hiding_service");
        TableNameFactory.nameOfTable("speak_offering_service");
        TableNameFactory.nameOfTable("history_enabled");
        TableNameFactory.nameOfIndex("offer_strategy");
        TableNameFactory.nameOfIndex("routing_mode");
        // The version suffix is part of the name, so a different suffix makes a different key from
        // the one already stored.
        HISTORY_RETENTION_MIGRATED = TableNameFactory.nameOfTable("history_retention_v2_migrated");
        SAFE_DEFAULTS_MIGRATED = TableNameFactory.nameOfTable("safe_defaults_v3_migrated");
    }
}
