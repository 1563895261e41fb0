/*
 * FlowStart that also exposes its current value synchronously.
 */
package app.flow.sharing;

public interface StateValueSource extends FlowStart {
    Object getValue();
}
