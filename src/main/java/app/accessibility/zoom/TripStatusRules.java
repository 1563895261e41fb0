/*
 * Central lists of the journey stages counted as active and of those counted as terminal.
 */
package app.accessibility.zoom;

import java.util.List;

import app.delivery.JourneyStage;
import collections.ListBuilders;

/** Reglas centrales de viaje terminal y estados operativos. */
public final class TripStatusRules {

    /**
     * Six in-progress stages, from acceptance through arrival at the destination. None of them is
     * in the terminal set below.
     */
    public static final List activeStatuses = ListBuilders.listOf(new JourneyStage[]{
        JourneyStage.ACCEPTED,
        JourneyStage.TO_PICKUP,
        JourneyStage.ARRIVED_PICKUP,
        JourneyStage.PICKED_UP,
        JourneyStage.TO_DESTINATION,
        JourneyStage.ARRIVED_DESTINATION
    });

    public static boolean isTerminal(JourneyStage status) {
        // Builds the four-stage terminal set on each call and tests the given stage for
        // membership.
        return kotlin.collections.c_2.A(new JourneyStage[]{
            JourneyStage.COMPLETED,
            JourneyStage.CANCELLED,
            JourneyStage.CANCELLED_SUSPECTED,
            JourneyStage.CLOSED_UNKNOWN
        }).contains(status);
    }
}
