// Shrunk osmdroid overlay built from a Context alone: org.osmdroid.views.overlay.CopyrightOverlay (the OSM attribution).
package a6

typealias a_2 = org.osmdroid.views.overlay.CopyrightOverlay
