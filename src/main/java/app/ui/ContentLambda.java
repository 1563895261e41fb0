/*
 * Packs one of three row-drawing calls into a two-argument function that is later invoked with a
 * composer. Variant 0 draws an icon row, variant 1 a location row and variant 2 a data row, each
 * through a static RuleTextFields method. The constructor used fixes the variant and decides which
 * typed value lands in the shared Object fields name, target and arg. invoke then casts those
 * fields back according to the variant, so the constructor and the branch always agree.
 */
package app.ui;

import V4.AccessibilitySnapshot;

import app.delivery.DeliveryLocation;
import app.delivery.DriverProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    /**
     * Holds 0, 1 or 2 and is set only by the constructors. Any value other than 0 or 1 takes the
     * default branch, which is the data-row path.
     */
    public final int variant;
    /**
     * Holds a String title in variants 0 and 1 and an AccessibilitySnapshot in variant 2.
     */
    public final Object name;
    /**
     * Holds an icon in variant 0, a DeliveryLocation in variant 1 and a DriverProfile in variant
     * 2.
     */
    public final Object target;
    public final boolean enabled;
    public final Function0 callback;
    public final boolean flag;
    /**
     * Holds a modifier in variants 0 and 1 and a second Function0 in variant 2.
     */
    public final Object arg;

    /**
     * Builds variant 2. The first Function0 goes to callback and the second to arg.
     */
    public ContentLambda(AccessibilitySnapshot accessibilitySnapshot, DriverProfile driverProfile, boolean z, Function0 function0, boolean z2, Function0 function02, int i) {
        variant = 2;
        this.name = accessibilitySnapshot;
        this.target = driverProfile;
        this.enabled = z;
        this.callback = function0;
        this.flag = z2;
        this.arg = function02;
    }

    /**
     * Builds variant 1 for a location row.
     */
    public ContentLambda(String str, DeliveryLocation deliveryLocation, boolean z, boolean z2, d0.o_2 modifier, Function0 function0, int i) {
        variant = 1;
        this.name = str;
        this.target = deliveryLocation;
        this.enabled = z;
        this.flag = z2;
        this.arg = modifier;
        this.callback = function0;
    }

    /**
     * Builds variant 0 for an icon row.
     */
    public ContentLambda(String str, q0.f_2 icon, boolean z, boolean z2, Function0 function0, d0.o_2 modifier, int i) {
        variant = 0;
        this.name = str;
        this.target = icon;
        this.enabled = z;
        this.flag = z2;
        this.callback = function0;
        this.arg = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0:
                R.p composer = (R.p) obj;
                ((Integer) obj2).getClass();
                // The second argument is only checked to be an Integer; a null would throw from
                // getClass. The key passed on is computed from the fixed constant 7 instead.
                int key = R.d_2.E(7);
                String title = (String) this.name;
                q0.f_2 icon = (q0.f_2) this.target;
                Function0 onClick = this.callback;
                d0.o_2 modifier = (d0.o_2) this.arg;
                RuleTextFields.showIconRow(title, icon, this.enabled, this.flag, onClick, modifier, composer, key);
                return Unit.INSTANCE;
            case 1:
                R.p composer2 = (R.p) obj;
                ((Integer) obj2).getClass();
                int key2 = R.d_2.E(7);
                String title2 = (String) this.name;
                d0.o_2 modifier2 = (d0.o_2) this.arg;
                Function0 onClick2 = this.callback;
                // showLocationRow takes the modifier before the click callback, the reverse of the
                // order showIconRow uses in case 0.
                RuleTextFields.showLocationRow(title2, (DeliveryLocation) this.target, this.enabled, this.flag, modifier2, onClick2, composer2, key2);
                return Unit.INSTANCE;
            default:
                R.p composer3 = (R.p) obj;
                ((Integer) obj2).getClass();
                // The data row passes 196681 to R.d_2.E rather than 7.
                int key3 = R.d_2.E(196681);
                boolean z5 = this.flag;
                Function0 function02 = (Function0) this.arg;
                RuleTextFields.showDataRow((AccessibilitySnapshot) this.name, (DriverProfile) this.target, this.enabled, this.callback, z5, function02, composer3, key3);
                return Unit.INSTANCE;
        }
    }
}
