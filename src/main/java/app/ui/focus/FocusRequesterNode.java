/*
 * Marker interface over C0.m_2 for the entries FocusRequester keeps in requesterNodes.
 */
package app.ui.focus;

public interface FocusRequesterNode extends C0.m_2 {
}
