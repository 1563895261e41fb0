/*
 * Renders a single text from a ProfileSaveOutcome. Variant 0 shows its title and any other variant
 * shows its message. Both go through the same O.b1_2.b call with every other argument held at
 * fixed values.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {
    public final int variant;
    public final ProfileSaveOutcome text;

    public LabelContent(ProfileSaveOutcome profileSaveOutcome, int i) {
        this.variant = i;
        this.text = profileSaveOutcome;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                R.p composer = (R.p) obj;
                // When the second argument's low two bits equal 2 and composer.B() is true, only
                // composer.P() runs and no text call is made.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // Only the first argument differs between the two branches: title here,
                    // message in the default branch.
                    O.b1_2.b(this.text.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                R.p composer2 = (R.p) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.B()) {
                    composer2.P();
                } else {
                    O.b1_2.b(this.text.message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
        }
    }
}
