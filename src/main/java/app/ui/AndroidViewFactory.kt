package app.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import app.delivery.GeoPoint
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.util.GeoPoint as OsmGeoPoint
import org.osmdroid.views.MapView

/**
 * ContentComposable's AndroidView factory: builds the osmdroid map centred on [center] with a pin
 * titled [title], stores it in [holder] (ReleaseHolders pauses and detaches it) and moves the pin to
 * a tapped point, which goes into [picked]. The other states are held as the caller hands them.
 */
class AndroidViewFactory(
    private val center: GeoPoint,
    private val holder: Array<MapView?>,
    private val title: String,
    private val picked: R.c0_2<Any?>,
    private val stateA: R.c0_2<*>,
    private val stateB: R.c0_2<*>,
    private val stateC: R.c0_2<*>,
    private val stateD: R.c0_2<*>,
    private val stateE: R.c0_2<*>,
    private val kind: Int,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        // the same osmdroid set-up as the zone map (RouteActionHandler kind 1)
        Configuration.getInstance().load(context, context.getSharedPreferences("open_street_map", 0))
        Configuration.getInstance().userAgentValue = context.packageName
        val map = MapView(context)
        map.setTileSource(TileSourceFactory.MAPNIK)
        map.setTilesScaledToDpi(true)
        map.setBackgroundColor(Color.rgb(238, 243, 238))
        map.setMultiTouchControls(true)
        map.controller.setZoom(16.0)
        val start = OsmGeoPoint(center.latitude, center.longitude)
        map.controller.setCenter(start)
        val pin = Marker(map).apply { position = start; this.title = this@AndroidViewFactory.title; setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM) }
        map.overlays.add(MapEventsOverlay(object : MapEventsReceiver {
            override fun singleTapConfirmedHelper(p: OsmGeoPoint): Boolean {
                pin.position = p
                picked.value = GeoPoint(p.latitude, p.longitude)
                map.invalidate()
                return true
            }
            override fun longPressHelper(p: OsmGeoPoint): Boolean = false
        }))
        map.overlays.add(pin)
        holder[0] = map
        map.onResume()
        return map
    }
}

/** ContentComposable's AndroidView update: a point put in [target] moves the pin there and centres the map on it. */
class AndroidViewUpdate(private val target: R.c0_2<*>, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val point = target.value as? GeoPoint ?: return
        val map = view as MapView
        val osm = OsmGeoPoint(point.latitude, point.longitude)
        map.overlays.filterIsInstance<Marker>().forEach { it.position = osm }
        map.controller.setCenter(osm)
        map.invalidate()
    }
}
