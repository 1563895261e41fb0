/*
 * Handles the result of a Google Places autocomplete screen. A usable result must meet five
 * conditions: the license allows it, the source mode is EXTERNAL, the result is OK with data, and
 * the pending point is ORIGIN or DESTINATION. For such a result the handler reads the chosen
 * prediction and fetches its location and formatted address. It then hands the point, the selected
 * text and the address to onPlaceSelected on the main thread. Every other outcome is logged, and
 * may set or clear the user message. The Compose states belong to the caller; targetState is read
 * and cleared first, and selectedPlaceState marks the point while the fetch runs.
 */
package app.ui

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import app.delivery.DeliverySource
import app.delivery.RegionalSettings
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.widget.PlaceAutocomplete
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Implementing (ActivityResult) -> Unit lets an instance be passed anywhere a plain result
 * callback function is expected.
 */
internal class PlacesResultHandler(
    private val allowedByLicense: Boolean,
    private val logger: (String, String, String) -> Unit,
    private val targetState: MutableState<RoutePointType?>,
    private val sourceMode: State<DeliverySource>,
    /** Mensaje visible para el usuario. */
    private val messageState: MutableState<String?>,
    /** Punto cuya ubicación se está obteniendo con Google Places. */
    private val selectedPlaceState: MutableState<RoutePointType?>,
    private val regionConfig: RegionalSettings,
    private val context: Context,
    private val onPlaceSelected: (RoutePointType, String, String) -> Unit,
    private val loadingState: MutableState<Boolean>
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        // The target is copied before clearing, so the rest of this call still knows the point. A
        // later result with no new request finds null and is logged as "unknown".
        val target = targetState.value
        // Se limpia de inmediato el punto pendiente.
        targetState.value = null

        // Every condition must hold. For example, RESULT_OK with a null target falls to the else
        // branch and is logged as PLACES_SEARCH_RESULT_FAILED, because it is not a cancellation.
        if (allowedByLicense && sourceMode.value == DeliverySource.EXTERNAL && result.resultCode == Activity.RESULT_OK && result.data != null &&
            target in listOf(RoutePointType.ORIGIN, RoutePointType.DESTINATION)
        ) {
            // The list check does not smart-cast, so this makes target non-null for target.name
            // below. It cannot throw, because null is not in the list.
            requireNotNull(target)
            // No registrar aquí el texto escrito ni la dirección elegida.
            val selectedPrediction = runCatching {
                // An exception while reading the intent becomes null through runCatching. It is
                // then handled the same way as a missing prediction.
                PlaceAutocomplete.getPredictionFromIntent(result.data!!)
            }.getOrNull()
            if (selectedPrediction == null) {
                logger(
                    "PLACES_PREDICTION_READ_FAILED",
                    "No se pudo leer la dirección elegida en Google Places",
                    "target=${target.name}"
                )
                messageState.value = "No se pudo leer la dirección seleccionada."
                // This early return leaves selectedPlaceState and loadingState unchanged; only
                // targetState has already been cleared.
                return
            }

            // The text is captured before the asynchronous fetch, so both callbacks report the
            // text as it was when the user selected it.
            val queryAtSelection = selectedPrediction.getFullText(null).toString().trim()
            logger(
                "PLACES_ADDRESS_SELECTED",
                "El usuario seleccionó una dirección de Google Places",
                "target=${target.name}"
            )
            // Se marca el punto mientras se obtiene el pin exacto.
            selectedPlaceState.value = target
            messageState.value = "Google Places encontró la dirección y está obteniendo el pin exacto…"
            // runCatching only covers the synchronous steps: building the request, creating the
            // client and registering listeners. Failures of the fetch itself arrive through
            // OnFailureListener. Both paths call reportFailure with the same arguments, and
            // errorType is the exception's simple class name.
            runCatching {
                // Only these two fields are requested. A missing formatted address reaches
                // onPlaceSelected as an empty string through orEmpty().
                val fields = listOf(Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS)
                // The session token comes from the same intent, which ties this fetch to the
                // autocomplete session that produced the prediction.
                val fetchRequest = FetchPlaceRequest.builder(selectedPrediction.placeId, fields)
                    .setSessionToken(PlaceAutocomplete.getSessionTokenFromIntent(result.data!!))
                    .setRegionCode(regionConfig.placesRegionCode)
                    .build()
                // A new Places client is created for each handled result.
                Places.createClient(context)
                    .fetchPlace(fetchRequest)
                    // Los resultados se entregan en el hilo principal.
                    .addOnSuccessListener(
                        TaskExecutors.MAIN_THREAD,
                        OnSuccessListener { response ->
                            onPlaceSelected(
                                target,
                                queryAtSelection,
                                response.getPlace().formattedAddress?.trim().orEmpty()
                            )
                        }
                    )
                    .addOnFailureListener(
                        TaskExecutors.MAIN_THREAD,
                        OnFailureListener { error ->
                            RuleTextFields.reportFailure(
                                logger = logger,
                                target = target,
                                onPlaceSelected = onPlaceSelected,
                                query = queryAtSelection,
                                selectedPlaceState = selectedPlaceState,
                                loadingState = loadingState,
                                messageState = messageState,
                                errorType = error.javaClass.simpleName
                            )
                        }
                    )
            }.getOrElse { error ->
                RuleTextFields.reportFailure(
                    logger = logger,
                    target = target,
                    onPlaceSelected = onPlaceSelected,
                    query = queryAtSelection,
                    selectedPlaceState = selectedPlaceState,
                    loadingState = loadingState,
                    messageState = messageState,
                    errorType = error.javaClass.simpleName
                )
            }
        } else {
            val cancelled = result.resultCode == Activity.RESULT_CANCELED
            // Reaching here while licensed and external means the result was not OK, had no data,
            // or had no ORIGIN/DESTINATION target.
            if (allowedByLicense && sourceMode.value == DeliverySource.EXTERNAL) {
                logger(
                    if (cancelled) "PLACES_SEARCH_CANCELLED" else "PLACES_SEARCH_RESULT_FAILED",
                    if (cancelled) {
                        "El usuario cerró la búsqueda de Google Places sin seleccionar una dirección"
                    } else {
                        "Google Places cerró sin entregar una dirección utilizable"
                    },
                    "target=${target?.name ?: "unknown"}; resultCode=${result.resultCode}"
                )
                // A cancellation by the user leaves the current message as it is; any other
                // unusable result asks the user to retry.
                if (!cancelled) {
                    messageState.value =
                        "Google Places no devolvió una dirección. Inténtalo nuevamente."
                }
            } else {
                // The response is discarded whenever the license or the source mode does not allow
                // Places. Any pending message is cleared.
                logger(
                    "PLACES_SEARCH_BLOCKED_BY_LICENSE",
                    "Se descartó una respuesta de Google Places no autorizada para este usuario o pedido",
                    "allowed=$allowedByLicense; source=${sourceMode.value.name}"
                )
                messageState.value = null
            }
        }
    }
}
