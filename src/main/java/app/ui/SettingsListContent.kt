/*
 * Supplies the settings screen's lazy list as a function object: invoking it with a LazyListScope
 * registers six items in a fixed order, each wrapping a section object built from a subset of the
 * constructor values. State holders are handed over as MutableState objects, so the sections share
 * the caller's instances rather than snapshots of their values. onSave and rentalMode go to all
 * six sections.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.delivery.DriverProfile
import app.delivery.WorkMode
import ids.PickerState
import com.rutarentable.app.RutaRentableApplication

/**
 * Implementing Function1 lets an instance be passed where a LazyListScope content block is
 * expected. Some fields reach only one item: pricePerHour, context, pickerState and workMode reach
 * only the first, and notificationsEnabled, minDistance, application and serviceType reach only
 * the last.
 */
class SettingsListContent(
    val pricePerHour: MutableState<String>,
    val rentalMode: MutableState<Boolean>,
    val locationStatus: MutableState<String?>,
    val notificationsEnabled: MutableState<Boolean>,
    val minDistance: MutableState<String>,
    val context: Context,
    val pickerState: PickerState,
    val application: RutaRentableApplication,
    val profile: DriverProfile,
    val workMode: WorkMode,
    val onBack: () -> Unit,
    val onSave: (Any?, Any?) -> Unit,
    val serviceType: (Any?, Any?) -> Unit,
    val permissionsState: Boolean,
) : kotlin.jvm.functions.Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(lazyListScope: androidx.compose.foundation.lazy.LazyListScope) {
        // The string keys tie items to sections across recompositions, so scroll position and
        // per-item remembered state follow the section rather than its index. The keys must stay
        // unique within the list, or LazyColumn fails at runtime.
        lazyListScope.item(
            key = "profile-basics",
            content = androidx.compose.runtime.internal
                .composableLambdaInstance(
                    -973438769,
                    true,
                    StyledLabel(
                        onSave,
                        workMode,
                        pricePerHour,
                        context,
                        rentalMode,
                        profile,
                        pickerState,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
        )
        lazyListScope.item(
            key = "automation-modes",
            content = androidx.compose.runtime.internal
                .composableLambdaInstance(
                    1318905208,
                    true,
                    ComposableSection(
                        onSave,
                        rentalMode,
                        profile,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
        )
        // RulesContent backs this item and the special-service item, which differ only by the
        // trailing 1 or 2. Because their keys differ, the two instances keep separate item state.
        lazyListScope.item(
            key = "profitability-rules",
            content = androidx.compose.runtime.internal
                .composableLambdaInstance(
                    2091947159,
                    true,
                    RulesContent(
                        onSave,
                        rentalMode,
                        1,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
        )
        // Only this section receives locationStatus, so a status message reaches the list solely
        // through this item.
        lazyListScope.item(
            key = "geofences-and-service-types",
            content = androidx.compose.runtime.internal
                .composableLambdaInstance(
                    -1429978186,
                    true,
                    FormViewModelComposable(
                        onSave,
                        rentalMode,
                        profile,
                        locationStatus,
                        1,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
        )
        lazyListScope.item(
            key = "special-service",
            content = androidx.compose.runtime.internal
                .composableLambdaInstance(
                    -656936235,
                    true,
                    RulesContent(onSave, rentalMode, 2),
                ) as @Composable LazyItemScope.() -> Unit,
        )
        // The last item takes the most inputs, including onBack. permissionsState is a plain
        // Boolean rather than a state holder, so a change reaches this section only when a new
        // SettingsListContent is built and invoked.
        lazyListScope.item(
            key = "safety-and-notifications",
            content = androidx.compose.runtime.internal
                .composableLambdaInstance(
                    116105716,
                    true,
                    DriverInfoComposable(
                        onSave,
                        rentalMode,
                        permissionsState,
                        profile,
                        onBack,
                        application,
                        serviceType,
                        notificationsEnabled,
                        minDistance,
                    ),
                ) as @Composable LazyItemScope.() -> Unit,
        )
    }
}
