/*
 * Possible stages and outcomes of the app's license check.
 */
package app.delivery;

public enum LicenseStatus {
   CHECKING,
   UNACTIVATED,
   ACTIVATING,
   ACTIVE,
   GRACE,
   OFFLINE,
   EXPIRED,
   SUSPENDED,
   UPDATE_REQUIRED,
   NETWORK_REQUIRED,
   UNAUTHORIZED_BUILD;
}
