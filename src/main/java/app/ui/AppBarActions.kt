/*
 * Provides the top bar's row actions in two variants: a single refresh button that runs the
 * profile action, or the search bar's export and clear buttons. The AppBarActions class packs the
 * six arguments of either variant into untyped fields. When invoked with a row scope and a
 * composer, it casts them back and emits the matching composable. The refresh button is usable
 * only while runningAction is null. The clear button needs a result in at least one of the three
 * lists and neither the busy nor the progress flag set.
 */
package app.ui

import com.rutarentable.app.RutaRentableApplication
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.delivery.ServiceJourney
import app.ride.journey.UiActionRunner
import app.delivery.DriverProfile
import R.emit

@Composable
private fun RowScope.AppBarActions(
    requestState: MutableState<Boolean>,
    application: RutaRentableApplication,
    onMessage: (String, String) -> Unit,
    profile: DriverProfile,
    runningAction: MutableState<String?>,
    resultState: MutableState<String?>
) {
    // The click lambda is remembered, so recomposition reuses the same instance until
    // requestState, application, onMessage or profile changes.
    val onClick = remember(requestState, application, onMessage, profile) {
        {
            // runProfileAction gets the same runningAction state the button reads, so whatever it
            // stores there decides whether the button is enabled on the next composition.
            runProfileAction(onMessage, profile, requestState, runningAction, application, resultState)
        }
    }

    // Only one action may run at a time
    IconButton(
        onClick = onClick,
        enabled = runningAction.value == null
    ) {
        // A null contentDescription leaves the icon without a spoken label for accessibility
        // services.
        Icon(Icons.Rounded.Refresh, contentDescription = null)
    }
}

@Composable
private fun RowScope.SearchAppBarActions(
    onClearSearch: () -> Unit,
    serviceResults: List<*>,
    orderResults: List<*>,
    otherResults: List<*>,
    busyState: MutableState<Boolean>,
    progressState: MutableState<Boolean>
) {
    // Any single non-empty list is enough: with no services and no orders but one other result,
    // hasResults is true.
    val hasResults =
        serviceResults.isNotEmpty() || orderResults.isNotEmpty() || otherResults.isNotEmpty()

    // The worked services as CSV (UiActionRunner.exportSmartReport), launched through
    // ConditionalLauncher 0 while neither flag is set; the icon is a spinner while it runs
    // (PlacesSettingsContent 12).
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The export lambda is given these state holders rather than plain values, and each
    // composition overwrites them, so a click reads the latest results and profile.
    val journeys = remember { mutableStateOf(emptyList<ServiceJourney>()) }
    // This expects the service results to hold ServiceJourney elements, since the export works on
    // that type.
    journeys.value = serviceResults as List<ServiceJourney>
    val profile = remember { mutableStateOf(DriverProfile()) }
    // The profile comes from the application container's dataStore flow and stays a default
    // DriverProfile until the flow emits; the application context must be a
    // RutaRentableApplication for the cast to hold.
    profile.value = (context.applicationContext as RutaRentableApplication).container.dataStore.profileFlow.collectAsState(DriverProfile()).value
    IconButton(onClick = { ConditionalLauncher(scope, progressState as R.c0_2<Boolean>, busyState as R.c0_2<Boolean>, { UiActionRunner.exportSmartReport(context, journeys, profile) }, 0).invoke() }) {
        PlacesSettingsContent(progressState as R.c0_2<Boolean>, 12).invoke(R.p(currentComposer), 0)
    }

    // Clearing is allowed only when there is something to clear and no export or other work is
    // marked busy or in progress.
    IconButton(
        onClick = onClearSearch,
        enabled = hasResults && !isBusy(busyState) && !isInProgress(progressState)
    ) {
        ClearAction(busyState)
    }
}

/**
 * The bars' row actions as AppContent (the home's refresh) and ContentComposer (the services
 * export and clearing the search) hand them to the top bar: (RowScope, composer, changed).
 */
@Suppress("UNCHECKED_CAST")
class AppBarActions private constructor(
    private val search: Boolean,
    private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?,
    private val e: MutableState<*>, private val f: MutableState<*>,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Builds the refresh variant: the search flag is false and the six arguments land in a to f in
     * the order given.
     */
    constructor(requestState: MutableState<Boolean>, application: RutaRentableApplication, onMessage: (String, String) -> Unit,
                profile: DriverProfile, runningAction: MutableState<String?>, resultState: MutableState<String?>) :
        this(false, requestState, application, onMessage, profile, runningAction, resultState)

    /**
     * Builds the search variant: the search flag is true, and a holds the clear callback, b to d
     * the three result lists, and e and f the busy and progress flags.
     */
    constructor(onClearSearch: () -> Unit, serviceResults: List<*>, orderResults: List<*>, otherResults: List<*>,
                busyState: MutableState<Boolean>, progressState: MutableState<Boolean>) :
        this(true, onClearSearch, serviceResults, orderResults, otherResults, busyState, progressState)

    /**
     * The primary constructor is private, so the flag and the field types always come from one of
     * the two constructors above, and the casts below match them. The changed argument is ignored,
     * and the result is always Unit.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as R.p).emit {
            with(scope as RowScope) {
                // The flag alone picks the variant; the field order set by the matching
                // constructor decides which cast applies to each field.
                if (search) {
                    SearchAppBarActions(a as () -> Unit, b as List<*>, c as List<*>, d as List<*>, e as MutableState<Boolean>, f as MutableState<Boolean>)
                } else {
                    AppBarActions(a as MutableState<Boolean>, b as RutaRentableApplication, c as (String, String) -> Unit, d as DriverProfile,
                        e as MutableState<String?>, f as MutableState<String?>)
                }
            }
        }
        return Unit
    }
}
