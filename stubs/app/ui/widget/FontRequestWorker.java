// What Material's text helpers (CollapsingTextHelper) offer a font callback: take a new typeface (true when it changed
// anything) and recalculate the text's layout.
package app.ui.widget;

import android.graphics.Typeface;

public interface FontRequestWorker {
    boolean updateTypeface(Typeface typeface);

    void recalculate(boolean force);
}
