/*
 * Marks a type that both starts against an emitter and accepts emitted values.
 */
package app.flow.sharing;

public interface ShareCollector extends FlowStart, FlowEmitter {
}
