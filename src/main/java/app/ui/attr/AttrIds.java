/*
 * A single shared array of integer attribute ids, kept in a fixed order.
 */
package app.ui.attr;

public abstract class AttrIds {
    public static final int[] ATTRIBUTES = {16842948, 16842987, 16842993, 2130969054, 2130969055, 2130969056, 2130969057,
            2130969058, 2130969215, 2130969537, 2130969595, 2130969606};
}
