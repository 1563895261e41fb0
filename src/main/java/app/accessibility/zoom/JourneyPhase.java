/*
 * Coarse journey phases, from a pending offer through the terminal states, or OTHER.
 */
package app.accessibility.zoom;

/** Fase del viaje. */
public enum JourneyPhase {
    PENDING_OFFER,
    ACCEPTED_TO_PICKUP,
    COMPLETED_TERMINAL,
    CANCELLED_TERMINAL,
    OTHER
}
