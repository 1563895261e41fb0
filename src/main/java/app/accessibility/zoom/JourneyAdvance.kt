package app.accessibility.zoom

import app.delivery.JourneyStage

/**
 * Stage a delivery advances to.
 *
 * [inferredStages] holds earlier stages taken as passed on the way to [stage].
 */
internal data class JourneyAdvance(
    val stage: JourneyStage,
    val inferredStages: List<JourneyStage> = emptyList()
)
