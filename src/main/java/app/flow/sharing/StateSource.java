/*
 * Combines a readable current value with collection and emission in one type.
 */
package app.flow.sharing;

public interface StateSource extends StateValueSource, ShareCollector {
}
