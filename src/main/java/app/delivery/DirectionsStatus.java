/*
 * Result codes for a directions lookup: success, no results, or a kind of failure.
 */
package app.delivery;

public enum DirectionsStatus {
    SUCCESS,
    ZERO_RESULTS,
    QUOTA_EXCEEDED,
    REQUEST_DENIED,
    NETWORK_ERROR,
    PROVIDER_ERROR;
}
