/*
 * Replays one stored string through one of four text composables picked by mode: 0 calls InfoText,
 * 1 calls HintText, 2 calls AppActions.NoticeText, and any other value calls StatusText.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LogActionInvoker implements Function2 {
    public final int mode;
    public final String text;

    /**
     * The middle int parameter is ignored; only mode and the string are kept.
     */
    public LogActionInvoker(String str, int i, int mode) {
        this.mode = mode;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                R.p composer = (R.p) obj;
                ((Number) obj2).intValue();
                CommonComponents.InfoText(this.text, composer, R.d_2.E(1));
                return Unit.INSTANCE;
            case 1:
                R.p composer2 = (R.p) obj;
                ((Number) obj2).intValue();
                CommonComponents.HintText(this.text, composer2, R.d_2.E(1));
                return Unit.INSTANCE;
            case 2:
                R.p composer3 = (R.p) obj;
                ((Number) obj2).intValue();
                // This branch alone passes 7 instead of 1 to R.d_2.E.
                AppActions.NoticeText(this.text, composer3, R.d_2.E(7));
                return Unit.INSTANCE;
            // Negative modes also land here, not only 3 and above.
            default:
                R.p composer4 = (R.p) obj;
                ((Number) obj2).intValue();
                AppActions.StatusText(this.text, composer4, R.d_2.E(1));
                return Unit.INSTANCE;
        }
    }
}
