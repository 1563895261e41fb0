/*
 * Logs one technical event saying a delivery was not saved, through the event repository held by a
 * ServiceJourneyViewModel; each call builds and logs a single event.
 */
package app.route

import app.delivery.AnchorDelivery
import app.delivery.TechnicalEvent

class DeliveryErrorLogAction(

    private val viewModel: ServiceJourneyViewModel,
    private val delivery: AnchorDelivery,

) {

    suspend operator fun invoke() {

        // Un fallo al registrar el evento no debe interrumpir al llamador.
        runCatching {

            // Each metadata flag holds the text "true" or "false", depending on whether
            // confirmedPoint() returns a value for the origin and for the destination.
            viewModel.technicalEventRepository.log(

                TechnicalEvent(

                    timestampMillis = System.currentTimeMillis(),

                    screen = "MULTI_ORDER",

                    code = "DELIVERY_SAVE_BLOCKED_MISSING_COORDINATES",

                    message = "El pedido no se guardó porque falta confirmar uno de sus pines",

                    metadata = mapOf(

                        "originNavigable" to "${delivery.origin.confirmedPoint() != null}",

                        "destinationNavigable" to "${delivery.destination.confirmedPoint() != null}",
                    ),
                )
            )
        }
    }
}
