// Shrunk androidx.core ResourcesCompat.FontCallback: h(reason) = onFontRetrievalFailed, as its fail callback runs it.
package o1;

import androidx.core.content.res.ResourcesCompat;

public abstract class b_2 extends ResourcesCompat.FontCallback {
    public final void h(int reason) {
        onFontRetrievalFailed(reason);
    }
}
