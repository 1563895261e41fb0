/*
 * Holds the arguments for one of two screen calls and replays them when invoked with two
 * arguments. Mode 0 is set by the LicenseState constructor and calls
 * CommonComponents.LicenseScreen. Mode 1 is set by the String constructor and calls
 * AppActions.SettingsCard. Both modes share the Object-typed fields, so each field's real type
 * depends on which constructor ran, and invoke casts them back to match.
 */
package app.ui;

import app.delivery.LicenseState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableBinder implements Function2 {
    public final int mode;
    public final Object model;
    public final Function2 content;
    public final Object firstOption;
    public final Object secondOption;
    public final Function actions;
    public final Object thirdOption;
    public final Object fourthOption;

    /**
     * The trailing changed argument is not stored, and invoke computes its own flag value instead.
     * In this mode actions holds a Function3.
     */
    public ComposableBinder(LicenseState model, Function2 content, Function0 cancel, Function0 action, Function3 actions, Function0 third, Function0 fourth, int changed) {
        this.mode = 0;
        this.model = model;
        this.content = content;
        this.firstOption = cancel;
        this.secondOption = action;
        this.actions = actions;
        this.thirdOption = third;
        this.fourthOption = fourth;
    }

    /**
     * Here actions holds a Function1 and every option field holds a String; changed is again
     * dropped.
     */
    public ComposableBinder(String model, String first, String second, String third, String fourth, Function1 action, Function2 content, int changed) {
        this.mode = 1;
        this.model = model;
        this.firstOption = first;
        this.secondOption = second;
        this.thirdOption = third;
        this.fourthOption = fourth;
        this.actions = action;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        switch (this.mode) {
            case 0: {
                final R.p composerValue = (R.p) composer;
                ((Number) changed).intValue();
                // The intValue result just above is discarded, so that cast only throws
                // ClassCastException when the second argument is not a Number. The flag passed on
                // comes from a fixed constant.
                int flags = R.d_2.E(9);
                CommonComponents.LicenseScreen((LicenseState) this.model, this.content, (Function0) this.firstOption, (Function0) this.secondOption, (Function3) this.actions, (Function0) this.thirdOption, (Function0) this.fourthOption, composerValue, flags);
                break;
            }
            // Any mode other than 0 lands here; since no constructor sets another value, this is
            // in practice only mode 1.
            default: {
                final R.p composerValue = (R.p) composer;
                ((Number) changed).intValue();
                int flags = R.d_2.E(1600945);
                final String first = (String) this.firstOption;
                final String second = (String) this.secondOption;
                final String third = (String) this.thirdOption;
                final String fourth = (String) this.fourthOption;
                final Function1 action = (Function1) this.actions;
                final Function2 content = this.content;
                AppActions.SettingsCard((String) this.model, first, second, third, fourth, action, content, composerValue, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
