// Shrunk osmdroid overlay types that a2.K_2's kind 13 tests (the zone map's own overlays, as
// RouteActionHandler removes them before a redraw): DetectedItem = org.osmdroid.views.overlay.Overlay,
// DetectedText = Polygon, DetectedNumber = Polyline, DetectedLabel = Marker.
package a6

typealias DetectedItem = org.osmdroid.views.overlay.Overlay
typealias DetectedText = org.osmdroid.views.overlay.Polygon
typealias DetectedNumber = org.osmdroid.views.overlay.Polyline
typealias DetectedLabel = org.osmdroid.views.overlay.Marker
