package app.ui.focus;

/**
 * The owner a FocusTargetNode belongs to; a target without one cannot report focus changes.
 */
public interface EncodedPayload {
}
