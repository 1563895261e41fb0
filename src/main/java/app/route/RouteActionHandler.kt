/*
 * Implements one function object whose behavior is chosen by an integer kind fixed at
 * construction. It serves six route-screen jobs: adding or editing a delivery in a route plan,
 * creating an osmdroid map view, redrawing that map's zones, preview shape and GPS marker,
 * handling a current-location result, handling a place-details result, and saving edited zones to
 * the driver profile. Each branch casts the untyped constructor slots to the types it needs, so
 * slot meaning differs per kind and a wrong pairing fails with a ClassCastException at invoke
 * time. Results leave mostly through mutable holders and callbacks; only kinds 0 and 1 return
 * something other than Unit.
 */
package app.route

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import androidx.compose.runtime.MutableState
import app.delivery.ActiveDelivery
import app.delivery.AnchorDelivery
import app.delivery.DeliveryLocation
import app.delivery.DeliveryRoutePlan
import app.delivery.DeliverySource
import app.delivery.DeliveryStatusChange
import app.delivery.DriverProfile
import app.delivery.GeoPoint
import app.delivery.GeoZone
import app.delivery.OrderLabels
import app.delivery.ZoneType
import app.location.LocationSample
import app.repository.MappingFunction
import app.ui.LocationPickHandler
import app.ui.AppActions
import app.ui.MapEditMode
import app.ui.MapTouchListener
import app.ui.ProfileDraft
import app.ui.RoutePointType
import app.ui.RuleTextFields
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.rutarentable.app.RutaRentableApplication
import kotlin.jvm.internal.Ref
import java.util.UUID
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint as OsmGeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.CopyrightOverlay

/** Callbacks shared by the route screens; [kind] selects which one runs. */
class RouteActionHandler(
    private val state: Any?,
    private val callbackA: Any?,
    private val callbackB: Any?,
    private val name: Any?,
    private val extra: Any?,
    private val flag: Any?,
    private val holder: Any?,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Builds the place-details handler (kind 4); the slot order differs from the primary
     * constructor, so here extra is a nullable DeliveryLocation state, flag holds the chosen
     * endpoint-and-location pair, holder is a nullable String state, and callbackA logs events.
     */
    constructor(
        extra: MutableState<*>,
        flag: MutableState<*>,
        holder: MutableState<*>,
        state: RoutePointType,
        name: String,
        callbackA: Function3<*, *, *, *>,
        callbackB: Function3<*, *, *, *>,
    ) : this(state, callbackA, callbackB, name, extra, flag, holder, 4)

    /**
     * Builds the add-or-edit delivery handler (kind 0): state receives the incoming plan, name is
     * the id to edit or null to add, flag reports whether an edit happened, holder is the route to
     * store, extra is the typed title, and callbackA and callbackB receive the built delivery and
     * the updated plan.
     */
    constructor(
        state: Ref.ObjectRef<*>,
        name: String?,
        flag: Ref.BooleanRef,
        holder: AnchorDelivery,
        extra: String,
        callbackA: Ref.ObjectRef<*>,
        callbackB: Ref.ObjectRef<*>,
    ) : this(state, callbackA, callbackB, name, extra, flag, holder, 0)

    /**
     * These casts are unchecked because generic type arguments are erased at runtime, so a holder
     * of the wrong element type fails only later, where its value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            // Declared var because the plan is replaced by an updated copy when a delivery is
            // written.
            var plan = input as DeliveryRoutePlan
            state as Ref.ObjectRef<DeliveryRoutePlan>
            // The incoming plan is recorded before any lookup, so the ref holds it even when
            // nothing is written.
            state.element = plan
            val id = name as String?
            val existing = if (id == null) null else plan.deliveries.firstOrNull { it.id == id }
            // A null id means add and a matching id means edit; a non-null id with no match skips
            // every write below, and the plan is returned unchanged.
            if (id == null || existing != null) {
                val isEditing = flag as Ref.BooleanRef
                // True for an edit, false for a new delivery.
                isEditing.element = existing != null
                val now = System.currentTimeMillis()
                // An edit keeps the original creation time; a new delivery uses now for both its
                // creation time and its first history entry.
                val createdAtMillis = existing?.createdAtMillis ?: now
                val history = existing?.statusHistory.orEmpty()
                val holderAnchor = holder as AnchorDelivery
                val old = holderAnchor.status
                // An empty history is seeded with one entry at creation time, carrying the
                // existing route's status or, for a new delivery, the incoming route's status, so
                // the list is never empty.
                var statusHistory = history.ifEmpty { listOf(DeliveryStatusChange(status = existing?.route?.status ?: old, atMillis = createdAtMillis)) }
                // On edit, a status change from X to Y appends the entry (Y, now) after the old
                // entries; an unchanged status adds nothing.
                if (existing != null && existing.route.status != old) {
                    statusHistory = statusHistory + DeliveryStatusChange(status = old, atMillis = now)
                }
                // Edits keep their id so the mapping below replaces the entry in place; new
                // deliveries get a random UUID.
                val deliveryId = existing?.id ?: UUID.randomUUID().toString()
                // needsReview is cleared when the route has coordinates, starts false for new
                // deliveries and otherwise carries over; source, linked journey and customer name
                // also carry over, defaulting to EXTERNAL, null and an empty name.
                val buildActiveDelivery = ActiveDelivery(
                    id = deliveryId,
                    title = (extra as String).trim().ifBlank {
                        // A blank typed title falls back to the existing title or, for a new
                        // delivery, to the label after the highest existing one: for titles 3, B
                        // and AB the values are 3, 2 and 28, so labelFromIndex(29) is used, and
                        // with no matching titles labelFromIndex(1). The final title, typed or
                        // generated, is cut to 60 characters.
                        existing?.title ?: OrderLabels.labelFromIndex(
                            (plan.deliveries.map { it.title.trim() }.mapNotNull { value ->
                                OrderLabels.numberPattern.matchEntire(value)?.groupValues?.getOrNull(1)
                                    ?.toIntOrNull()?.takeIf { it > 0 }?.let { index ->
                                        return@mapNotNull index
                                    }
                                // Letter labels count in base 26, with A = 1
                                OrderLabels.letterPattern.matchEntire(value)?.groupValues?.getOrNull(1)
                                    ?.uppercase()
                                    ?.fold(0) { acc, letter -> acc * 26 + (letter.code - 64) }
                                    ?.takeIf { it > 0 }
                            }.maxOrNull() ?: 0) + 1
                        )
                    }.take(60),
                    route = holderAnchor,
                    createdAtMillis = createdAtMillis,
                    statusHistory = statusHistory,
                    source = existing?.source ?: DeliverySource.EXTERNAL,
                    linkedJourneyId = existing?.linkedJourneyId,
                    customerName = existing?.customerName.orEmpty(),
                    needsReview = if (holderAnchor.hasCoordinates || existing == null) false else existing.needsReview,
                )
                (callbackA as Ref.ObjectRef<ActiveDelivery>).element = buildActiveDelivery
                // New deliveries go to the end of the list; edits replace the entry with the same
                // id in its current position.
                val deliveries = if (existing == null) plan.deliveries + buildActiveDelivery else plan.deliveries.map { delivery ->
                    if (delivery.id == deliveryId) buildActiveDelivery else delivery
                }
                // Pickup and dropoff keys for a new delivery are appended only when a preferred
                // order already exists; an empty order stays empty, and edits leave it unchanged.
                plan = plan.copy(
                    deliveries = deliveries,
                    preferredStopOrder = if (existing == null && plan.preferredStopOrder.isNotEmpty()) plan.preferredStopOrder + listOf("$deliveryId:PICKUP", "$deliveryId:DROPOFF") else plan.preferredStopOrder,
                )
                // The updated plan is published through this ref as well as returned.
                val planRef = callbackB as Ref.ObjectRef<DeliveryRoutePlan>
                planRef.element = plan
            }
            plan
        }
        // Creates and configures the map view; the MapView itself is this branch's result.
        1 -> {
            val context = input as Context
            // osmdroid settings load from a private preferences file (mode 0) before the view is
            // built, and the package name becomes the user agent sent with tile requests.
            Configuration.getInstance().load(context, context.getSharedPreferences("open_street_map", 0))
            Configuration.getInstance().userAgentValue = context.packageName
            MapView(context).apply {
                setTileSource(TileSourceFactory.MAPNIK)
                setUseDataConnection(true)
                setTilesScaledToDpi(true)
                setBackgroundColor(Color.rgb(238, 243, 238))
                // Zoom is bounded to 4 through 20; the starting zoom of 15.5 lies inside that
                // range.
                setMinZoomLevel(4.0)
                setMaxZoomLevel(20.0)
                (controller as MapController).setZoom(15.5)
                val initialCenter = state as GeoPoint
                val map = controller as MapController
                val activeMapController = OsmGeoPoint(initialCenter.latitude, initialCenter.longitude)
                map.setCenter(activeMapController)
                // The starting center is kept in slot 0 so that the redraw branch can compare its
                // target against it.
                callbackA as Array<GeoPoint?>
                callbackA[0] = initialCenter
                overlays.add(CopyrightOverlay(context))
                // Touch thresholds are given in dp and converted to pixels here: at density 2.0
                // the listener gets 24 px and 68 px.
                val density = resources.displayMetrics.density
                val startY = Ref.FloatRef()
                val startYBy = Ref.FloatRef()
                val moved = Ref.BooleanRef()
                val onPickedPoint = name as MutableState<*>
                val activeZones = extra as MutableState<*>
                val selectedZoneType = flag as MutableState<*>
                val pendingPoints = holder as MutableState<*>
                setOnTouchListener(MapTouchListener(onPickedPoint, this, startY, startYBy, moved, density * 12.0f, activeZones, selectedZoneType, pendingPoints, density * 34.0f))
                // The created view is exposed through slot 0 of this array, and onResume resumes
                // the map before the view is returned.
                callbackB as Array<MapView?>
                callbackB[0] = this
                onResume()
            }
        }
        // Redraws the map from the current state, rebuilding zone, preview and GPS overlays on
        // each call.
        2 -> {
            val activeMapView = input as MapView
            val editMode = state as MapEditMode
            // Multi-touch zoom is enabled only in MOVE mode.
            activeMapView.setMultiTouchControls(editMode == MapEditMode.MOVE)
            callbackA as Array<GeoPoint?>
            val target = callbackB as GeoPoint
            // The map re-centres only when the target differs from the last recorded center, so
            // redraws for other reasons keep the current view; zoom is raised to 16.5 when lower
            // and never reduced, so 15.5 becomes 16.5 while 18 stays 18.
            if (callbackA[0] != target) {
                val map = activeMapView.controller as MapController
                map.animateTo(OsmGeoPoint(target.latitude, target.longitude))
                if (activeMapView.zoomLevelDouble < 16.5) (activeMapView.controller as MapController).setZoom(16.5)
                callbackA[0] = target
            }
            // Overlays accepted by this filter are removed before the new overlays below are
            // added.
            val overlayFilter = MappingFunction(13)
            activeMapView.overlays.removeAll { overlay ->
                overlayFilter.invoke(overlay) as Boolean
            }
            // Each saved zone becomes a polygon titled with its name, with a width-5 outline in
            // its type color and a fill of the same color at alpha 55 of 255.
            for (zone in name as List<GeoZone>) {
                val rgb = activeMapView.overlays
                val polygon = Polygon(activeMapView)
                val stroke = polygon.outlinePaint
                polygon.fillPaint.apply {
                    setColor(0)
                    setStyle(Paint.Style.FILL)
                }
                stroke.setColor(Color.BLACK)
                stroke.setStrokeWidth(10.0f)
                stroke.setStyle(Paint.Style.STROKE)
                stroke.setAntiAlias(true)
                polygon.setPoints(zone.points.map { point -> OsmGeoPoint(point.latitude, point.longitude) })
                polygon.outlinePaint
                val color = when (zone.type) {
                    ZoneType.FAVORITE -> Color.rgb(103, 58, 183)
                    ZoneType.BLOCKED -> Color.rgb(211, 47, 47)
                }
                stroke.setColor(color)
                polygon.outlinePaint
                stroke.setStrokeWidth(5.0f)
                polygon.fillPaint.color = when (zone.type) {
                    ZoneType.FAVORITE -> Color.argb(55, 103, 58, 183)
                    ZoneType.BLOCKED -> Color.argb(55, 211, 47, 47)
                }
                polygon.title = zone.name
                rgb.add(polygon)
            }
            // The in-progress shape is drawn only when it has points; the connecting line needs at
            // least two and stays open because it is a Polyline rather than a Polygon.
            val activePreviewPolygon = extra as List<GeoPoint>
            if (activePreviewPolygon.isNotEmpty()) {
                val value = flag as ZoneType
                if (activePreviewPolygon.size >= 2) {
                    val stroke = activeMapView.overlays
                    val polygon = Polyline(activeMapView, false, false)
                    val previewStroke = polygon.outlinePaint
                    previewStroke.setColor(Color.BLACK)
                    previewStroke.setStrokeWidth(10.0f)
                    previewStroke.setStyle(Paint.Style.STROKE)
                    previewStroke.setAntiAlias(true)
                    polygon.setPoints(activePreviewPolygon.map { point -> OsmGeoPoint(point.latitude, point.longitude) })
                    polygon.outlinePaint
                    val color = when (value) {
                        ZoneType.FAVORITE -> Color.rgb(103, 58, 183)
                        ZoneType.BLOCKED -> Color.rgb(211, 47, 47)
                    }
                    previewStroke.setColor(color)
                    polygon.outlinePaint
                    previewStroke.setStrokeWidth(7.0f)
                    polygon.title = "Figura en curso"
                    stroke.add(polygon)
                }
                // Every vertex gets a round marker; the first is larger with a lime fill and dark
                // green ring and its title invites a tap to close the shape, while later points
                // are white, ringed in the zone color and titled by their 1-based position.
                for ((index, point) in activePreviewPolygon.withIndex()) {
                    val rgb = activeMapView.overlays
                    val isFirst = index == 0
                    val marker = Marker(activeMapView)
                    marker.position = OsmGeoPoint(point.latitude, point.longitude, 0.0)
                    if (marker.isInfoWindowShown) {
                        marker.closeInfoWindow()
                        marker.showInfoWindow()
                    }
                    BoundingBox(point.latitude, point.longitude, point.latitude, point.longitude)
                    marker.title = if (isFirst) "Punto inicial · toca aquí para cerrar" else "Punto ${index + 1}"
                    val density = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        val density2 = activeMapView.resources.displayMetrics.density
                        // At density 3.0 the first marker is 90 px wide and the others 54 px, with
                        // rings of 4 dp and 3 dp.
                        val paddingPx = (if (isFirst) 30 else 18) * density2
                        val stroke = if (isFirst) 4 else 3
                        setColor(if (isFirst) Color.rgb(174, 244, 0) else Color.WHITE)
                        setStroke((stroke.toFloat() * density2).toInt(), if (isFirst) Color.rgb(38, 78, 0) else when (value) {
                            ZoneType.FAVORITE -> Color.rgb(103, 58, 183)
                            ZoneType.BLOCKED -> Color.rgb(211, 47, 47)
                        })
                        setSize(paddingPx.toInt(), paddingPx.toInt())
                    }
                    marker.icon = density
                    // Anchor 0.5, 0.5 puts the icon's center, not its bottom edge, on the
                    // coordinate.
                    marker.setAnchor(0.5f, 0.5f)
                    rgb.add(marker)
                }
            }
            // A pending GPS point, when present, is drawn as an 18 dp blue dot with a 2 dp white
            // ring.
            val pendingGpsPoint = holder as GeoPoint?
            if (pendingGpsPoint != null) {
                val stroke = activeMapView.overlays
                val marker = Marker(activeMapView)
                marker.position = OsmGeoPoint(pendingGpsPoint.latitude, pendingGpsPoint.longitude, 0.0)
                if (marker.isInfoWindowShown) {
                    marker.closeInfoWindow()
                    marker.showInfoWindow()
                }
                BoundingBox(pendingGpsPoint.latitude, pendingGpsPoint.longitude, pendingGpsPoint.latitude, pendingGpsPoint.longitude)
                marker.title = "Tu ubicación GPS actual"
                val density = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(Color.rgb(25, 118, 210))
                    setStroke((2 * activeMapView.resources.displayMetrics.density).toInt(), Color.WHITE)
                    val sizePx = (18 * activeMapView.resources.displayMetrics.density).toInt()
                    setSize(sizePx, sizePx)
                }
                marker.icon = density
                marker.setAnchor(0.5f, 0.5f)
                stroke.add(marker)
            }
            // invalidate requests a redraw so the replaced overlays appear.
            activeMapView.invalidate()
            Unit
        }
        // Handles a current-location result for one endpoint; it acts only if that endpoint is
        // still the requested one, and it clears the request first so a later result for the same
        // request is ignored.
        3 -> {
            val sample = input as LocationSample?
            val requestedEndpoint = name as MutableState<RoutePointType?>
            val selectedEndpoint = state as RoutePointType
            if (requestedEndpoint.value == selectedEndpoint) {
                requestedEndpoint.value = null
                val currentLocationRequestPending = extra as MutableState<Any?>
                val currentLocationMessage = flag as MutableState<String?>
                // A null sample clears the pending state, shows a retry message and logs a
                // CURRENT_LOCATION_FAILED event naming the target endpoint.
                if (sample == null) {
                    currentLocationRequestPending.value = null
                    currentLocationMessage.value = "No se obtuvo una ubicación reciente. Activa el GPS e inténtalo nuevamente."
                    val activity = callbackA as (String, String, String) -> Unit
                    activity.invoke("CURRENT_LOCATION_FAILED", "No se obtuvo una ubicación suficientemente reciente y precisa", "target=${selectedEndpoint.name}")
                } else {
                    val isOrigin = selectedEndpoint == RoutePointType.ORIGIN
                    // A missing accuracy appears as 0.0 m in the description text.
                    val sampleAccuracy = sample.accuracyMeters ?: 0.0f
                    val description = "Ubicación actual GPS · proveedor=${sample.provider} · precisión=${sampleAccuracy}m"
                    // The point goes to the picking callback with an origin flag, the description
                    // and a LocationPickHandler built over the pending, holder and message states.
                    val onPicked = LocationPickHandler(selectedEndpoint, currentLocationRequestPending, holder as MutableState<*>, currentLocationMessage, 0)
                    val pending = callbackB as (GeoPoint, Boolean, String, Any) -> Unit
                    pending.invoke(sample.point, isOrigin, description, onPicked)
                }
            }
            Unit
        }
        // Handles a place-details result returned by the Google Places SDK.
        4 -> {
            val fetchPlaceResponse = input as FetchPlaceResponse
            val latLng = fetchPlaceResponse.place.location
            val fallbackDisplayName = name as String
            val endpoint = state as RoutePointType
            val onWorkingDayChanged = callbackA as (Any, Any, Any) -> Unit
            val routeInfo = extra as MutableState<DeliveryLocation?>
            val selectedEndpoint = flag as MutableState<Pair<RoutePointType, DeliveryLocation>?>
            val activity = holder as MutableState<String?>
            // A place without coordinates goes to reportFailure with the reason
            // place_without_location, and the selection branch below is skipped.
            if (latLng == null) {
                RuleTextFields.reportFailure(onWorkingDayChanged, endpoint, callbackB as (Any, Any, Any) -> Unit, fallbackDisplayName, routeInfo, selectedEndpoint, activity, "place_without_location")
            } else {
                // The formatted address is preferred; a null or blank address falls back to the
                // name passed in.
                val displayName =
                    fetchPlaceResponse.place.formattedAddress?.trim()
                        ?.takeUnless { it.isBlank() }
                        ?: fallbackDisplayName
                // The nullable location state is cleared, the endpoint is paired with the new
                // location, the message is cleared, and a success event is logged.
                routeInfo.value = null
                val location = DeliveryLocation(
                    label = displayName,
                    sourceText = "Dirección y coordenadas seleccionadas con Google Places",
                    point = GeoPoint(latLng.latitude, latLng.longitude)
                )
                selectedEndpoint.value = endpoint to location
                activity.value = null
                onWorkingDayChanged.invoke(
                    "PLACES_COORDINATE_FETCH_SUCCEEDED",
                    "Google Places entregó la dirección y el pin exacto",
                    "target=${endpoint.name}"
                )
            }
            Unit
        }
        else -> {
            // Saves edited zones: they are serialized into a copy of the profile draft, the
            // load-attempted flag is reset to false, and saveSettings receives the draft along
            // with progress and result messages.
            val zones = input as List<GeoZone>
            state as MutableState<ProfileDraft>
            val value = state.value
            val geoZones = AppActions.serializeGeoZones(zones)
            // This can only keep or clear the fixed-destination flag, never set it. It stays true
            // only if it was already true and at least one favorite zone remains.
            val fixedDestinationZoneEnabled = state.value.fixedDestinationZoneEnabled && zones.any { pins -> pins.type == ZoneType.FAVORITE }
            val draft = value.copy(geoZones = geoZones, fixedDestinationZoneEnabled = fixedDestinationZoneEnabled)
            val zoneLoadAttempted = callbackA as MutableState<Boolean>
            zoneLoadAttempted.value = false
            // Both counts feed the result message; two blocked zones and one favorite zone give
            // "Se guardaron 2 zona(s) sin recogidas y 1 zona(s) de regreso."
            val count = zones.count { pins -> pins.type == ZoneType.BLOCKED }
            zones.count { pins -> pins.type == ZoneType.FAVORITE }.let { pins ->
                AppActions.saveSettings(
                    callbackB as (Any?, Any?) -> Unit,
                    name as DriverProfile,
                    state,
                    extra as MutableState<String?>,
                    flag as RutaRentableApplication,
                    holder as MutableState<app.ui.ProfileSaveOutcome?>,
                    draft,
                    "Guardando geocercas…",
                    "Se guardaron $count zona(s) sin recogidas y $pins zona(s) de regreso.",
                    false,
                )
                Unit
            }
        }
    }
}
