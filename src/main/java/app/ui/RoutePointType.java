/*
 * Two route points, origin and destination, each tied to one fixed Spanish progress label.
 */
package app.ui;

public enum RoutePointType {
    ORIGIN("Obteniendo punto de recogida…"),
    DESTINATION("Obteniendo punto de entrega…");

    public final String label;

    RoutePointType(String label) {
        this.label = label;
    }
}
