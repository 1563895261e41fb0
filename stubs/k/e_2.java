// Shrunk appcompat ContextThemeWrapper (appcompat is not in the build): a context wrapper with its own theme resource,
// kept in a.
package k;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class e_2 extends ContextThemeWrapper {
    public final int a;

    public e_2(Context base, int themeResId) {
        super(base, themeResId);
        this.a = themeResId;
    }
}
