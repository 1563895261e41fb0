/*
 * Strategy that maps a scope holder to the FlowStart that drives sharing.
 */
package app.flow.sharing;

public interface SharingStartPolicy {
    FlowStart start(I5.H_2 scope);
}
