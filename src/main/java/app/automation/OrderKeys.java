package app.automation;

import app.compose.core.TableNameFactory;

import androidx.datastore.preferences.core.Preferences;

/**
 * Labels, sources, time, notes and status use nameOfIndex; coordinates and payment use
 * nameOfColumn.
 */
public abstract class OrderKeys {
    /**
     * The "_v2" suffix is part of the key name; any other suffix names a different entry.
     */
    public static final Preferences.Key ANCHOR_ENCRYPTED = TableNameFactory.nameOfIndex("anchor_encrypted_v2");
    public static final Preferences.Key DESTINATION_LAT;
    public static final Preferences.Key DESTINATION_LABEL;
    public static final Preferences.Key DESTINATION_LNG;
    public static final Preferences.Key DESTINATION_SOURCE;
    public static final Preferences.Key NOTES;
    public static final Preferences.Key ORIGIN_LAT;
    public static final Preferences.Key ORIGIN_LABEL;
    public static final Preferences.Key ORIGIN_LNG;
    public static final Preferences.Key ORIGIN_SOURCE;
    public static final Preferences.Key PAYMENT;
    public static final Preferences.Key PROMISED_TIME;
    public static final Preferences.Key STATUS;

    static {
        // Each key depends only on its own string, so the order of these assignments does not
        // matter.
        ORIGIN_LABEL = TableNameFactory.nameOfIndex("origin_label");
        ORIGIN_SOURCE = TableNameFactory.nameOfIndex("origin_source");
        ORIGIN_LAT = TableNameFactory.nameOfColumn("origin_lat");
        ORIGIN_LNG = TableNameFactory.nameOfColumn("origin_lng");
        DESTINATION_LABEL = TableNameFactory.nameOfIndex("destination_label");
        DESTINATION_SOURCE = TableNameFactory.nameOfIndex("destination_source");
        DESTINATION_LAT = TableNameFactory.nameOfColumn("destination_lat");
        DESTINATION_LNG = TableNameFactory.nameOfColumn("destination_lng");
        PAYMENT = TableNameFactory.nameOfColumn("payment");
        PROMISED_TIME = TableNameFactory.nameOfIndex("promised_time");
        NOTES = TableNameFactory.nameOfIndex("notes");
        STATUS = TableNameFactory.nameOfIndex("status");
    }
}
