/*
 * Wraps one of two RuleTextFields row calls as a two-argument function invoked with a composer.
 * Variant 0 calls showSettingsRow with String title, subtitle and icon. Any other variant calls
 * showModeRow with a DriverProfile, a WorkMode and a Function1 taken from the same Object fields.
 * The boolean and both callbacks reach either call unchanged. Each call's key comes from a fixed
 * constant, not from the second argument.
 */
package app.ui;

import app.delivery.DriverProfile;
import app.delivery.WorkMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RetryAction implements Function2 {
    public final int variant;
    public final Object title;
    public final Object subtitle;
    public final boolean enabled;
    public final Object icon;
    public final Function2 onClick;
    public final Function0 onDismiss;

    /**
     * The last int selects the variant. title, subtitle and icon must hold the types that variant
     * casts them to.
     */
    public RetryAction(Object obj, Object obj2, boolean z, Object obj3, Function2 function2, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.title = obj;
        this.subtitle = obj2;
        this.enabled = z;
        this.icon = obj3;
        this.onClick = function2;
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                R.p composer = (R.p) obj;
                ((Integer) obj2).getClass();
                // The second argument is only type-checked as an Integer. The key comes from 27703
                // for this row and from 196617 for the mode row.
                int key = R.d_2.E(27703);
                String title = (String) this.title;
                String subtitle = (String) this.subtitle;
                boolean z = this.enabled;
                String icon = (String) this.icon;
                Function2 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                RuleTextFields.showSettingsRow(title, subtitle, z, icon, onClick, onDismiss, composer, key);
                return Unit.INSTANCE;
            default:
                R.p composer2 = (R.p) obj;
                ((Integer) obj2).getClass();
                int key2 = R.d_2.E(196617);
                Function2 onClick2 = this.onClick;
                Function0 onDismiss2 = this.onDismiss;
                // In this variant, title holds the DriverProfile, subtitle the WorkMode and icon a
                // Function1, so the field names do not describe the values.
                RuleTextFields.showModeRow((DriverProfile) this.title, (WorkMode) this.subtitle, this.enabled, (Function1) this.icon, onClick2, onDismiss2, composer2, key2);
                return Unit.INSTANCE;
        }
    }
}
