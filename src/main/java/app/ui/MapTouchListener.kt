package app.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.compose.runtime.State
import app.delivery.GeoPoint
import kotlin.jvm.internal.Ref
import kotlin.math.hypot
import org.osmdroid.views.MapView

/**
 * The zone map's touch listener (RouteActionHandler kind 1). In MOVE mode the map pans and zooms
 * as usual. In DRAW mode a tap that moves less than [slopPx] marks a point: the tapped point goes
 * to the figure callback held in [onFigureState]. Drags still move the map. A tap within
 * [closeRadiusPx] of the first point of the figure being drawn ([favoriteZonesState], the editor's
 * drawn points) runs the closing callback held in [onPermissionState] instead (the zone editor's
 * ZoneCloseAction).
 */
class MapTouchListener(
    private val modeState: State<*>,
    private val mapView: MapView,
    private val downX: Ref.FloatRef,
    private val downY: Ref.FloatRef,
    private val moved: Ref.BooleanRef,
    private val slopPx: Float,
    private val favoriteZonesState: State<*>,
    private val onPermissionState: State<*>,
    private val onFigureState: State<*>,
    private val closeRadiusPx: Float,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    @Suppress("UNCHECKED_CAST")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (modeState.value != MapEditMode.DRAW) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX.element = event.x
                downY.element = event.y
                moved.element = false
            }
            MotionEvent.ACTION_MOVE -> if (hypot(event.x - downX.element, event.y - downY.element) > slopPx) moved.element = true
            MotionEvent.ACTION_UP -> if (!moved.element) {
                val first = (favoriteZonesState.value as List<GeoPoint>).firstOrNull()
                val firstPx = first?.let { mapView.projection.toPixels(org.osmdroid.util.GeoPoint(it.latitude, it.longitude), null) }
                if (firstPx != null && hypot(event.x - firstPx.x, event.y - firstPx.y) <= closeRadiusPx) {
                    (onPermissionState.value as () -> Unit).invoke()
                    return true
                }
                val tapped = mapView.projection.fromPixels(event.x.toInt(), event.y.toInt())
                (onFigureState.value as (List<GeoPoint>) -> Unit).invoke(listOf(GeoPoint(tapped.latitude, tapped.longitude)))
                return true
            }
        }
        return false
    }
}
