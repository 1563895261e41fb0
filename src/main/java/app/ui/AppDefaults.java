/*
 * Builds one shared Z.a_2 once, when the class is first loaded.
 */
package app.ui;

public abstract class AppDefaults {
    public static final Z.a_2 defaultStyle;

    static {
        ChipVariant content = ChipVariant.INSTANCE;
        defaultStyle = new Z.a_2(1237921627, content, false);
    }
}
