// androidx.core ViewCompat's static view map (its view-property animator map), read by app/sidesheet.
package app.view;

import java.util.WeakHashMap;

public final class DialogLayout {
    private DialogLayout() {}

    public static final WeakHashMap viewMap = new WeakHashMap();
}
