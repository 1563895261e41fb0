/*
 * Zoom step to apply: none, zoom in, or zoom out.
 */
package app.accessibility.zoom;

public enum ZoomAction { NONE, ZOOM_IN, ZOOM_OUT }
