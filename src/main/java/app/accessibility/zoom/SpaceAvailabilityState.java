/*
 * Possible outcomes of a workspace availability check, held in the availability result's state
 * field.
 */
package app.accessibility.zoom;

/**
 * Estado de disponibilidad del espacio.
 */
public enum SpaceAvailabilityState {
    AVAILABLE,
    PROVISIONED_PARENT,
    ACTIVE_WORKER,
    MANAGED_PROFILE_WITHOUT_OWNERSHIP,
    MANAGED_USERS_UNSUPPORTED,
    PROVISIONING_UNAVAILABLE
}
