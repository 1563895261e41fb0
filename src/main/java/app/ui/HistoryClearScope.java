/*
 * Defines three clearing scopes, each carrying the Spanish title and message of its confirmation
 * prompt. The constants hold only text and do no clearing themselves.
 */
package app.ui;

public enum HistoryClearScope {
    TECHNICAL(
        "¿Limpiar diagnóstico técnico?",
        "Se borrarán trazas técnicas y la última captura de Accesibilidad. Las decisiones y los servicios se conservarán."
    ),
    OPERATIONAL(
        "¿Limpiar decisiones y servicios?",
        "Se borrarán decisiones, recorridos, auditoría multipedido y reportes de servicios. Las trazas técnicas se conservarán."
    ),
    ALL(
        "¿Limpiar todo el historial?",
        "Se eliminarán diagnósticos, decisiones, servicios y recorridos guardados en este teléfono."
    );

    /**
     * The title is phrased as a question; the message lists what will be deleted and what will be
     * kept.
     */
    public final String title;
    public final String message;

    HistoryClearScope(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
