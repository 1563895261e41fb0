/*
 * Undoes the last step across two lists. It replaces figures with l5.f_2.y(figures.value) when
 * figures is non-empty, and otherwise removes one zone from points.
 */
package app.ui

import androidx.compose.runtime.MutableState
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.ZoneType
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class UndoReference(
    val figures: MutableState<List<GeoPoint>>,
    val points: MutableState<List<GeoZone>>,
    val activeType: MutableState<ZoneType>
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "undoLastFigureOrPoint",
    "GeoFenceEditorDialog\$undoLastFigureOrPoint(Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0
), Function0<Any?> {

    override fun invoke() {

        if (figures.value.isEmpty()) {

            // Only the last zone whose type equals activeType is removed. For types A, B, A with A
            // active, index 2 is dropped. With no match, index is -1 and points is not reassigned.
            val index = points.value
                .indexOfLast { it.type == activeType.value }

            if (index >= 0) {

                points.value = points.value.filterIndexed { i, _ ->
                    i != index
                }
            }

        } else {

            figures.value = l5.f_2.y(
                figures.value
            )
        }
    }

}
