/*
 * Two constructors set mode and decide what the generic first to fourth fields hold. Mode 0 keeps
 * a list, two GeoPoints and a Float and forwards them to ZoneComposables.zoneEditorDialog. Mode 1
 * keeps four lists and forwards them to RuleTextFields.renderRules. invoke casts the fields back
 * according to mode, so each constructor and its branch must stay paired in field types and order.
 */
package app.ui;

import java.util.List;

import app.delivery.GeoPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {
    /**
     * In both modes this is a List. second to fourth hold GeoPoint, GeoPoint and Float in mode 0
     * and Lists in mode 1.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean enabled;
    public final String title;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final Function2 content;
    public final Function0 onDismiss;
    public final Function1 onValueChange;
    /**
     * Fixed by whichever constructor ran. invoke sends any value other than 0 down the mode 1
     * branch.
     */
    public final int mode;

    public DialogContent(List list, GeoPoint geoPoint, GeoPoint geoPoint2, Float f, boolean z, String str, Function0 function0, Function0 function02, Function2 function2, Function0 function03, Function1 function1, int i) {
        this.mode = 0;
        this.first = list;
        this.second = geoPoint;
        this.third = geoPoint2;
        this.fourth = f;
        this.enabled = z;
        this.title = str;
        this.onConfirm = function0;
        this.onCancel = function02;
        this.content = function2;
        this.onDismiss = function03;
        this.onValueChange = function1;
    }

    /**
     * Parameter order differs from the other constructor: onValueChange comes before onConfirm and
     * onCancel, and the boolean comes near the end. Each argument here is assigned to its field by
     * name, not by position.
     */
    public DialogContent(List list, List list2, List list3, List list4, String str, Function2 function2, Function1 function1, Function0 function0, Function0 function02, boolean z, Function0 function03, int i) {
        this.mode = 1;
        this.first = list;
        this.second = list2;
        this.third = list3;
        this.fourth = list4;
        this.title = str;
        this.content = function2;
        this.onValueChange = function1;
        this.onConfirm = function0;
        this.onCancel = function02;
        this.enabled = z;
        this.onDismiss = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        switch (this.mode) {
            // The cast of obj2 to Integer throws ClassCastException for a non-Integer second
            // argument, and getClass throws NullPointerException for null. The value itself is not
            // read, because R.d_2.E gets a constant.
            case 0:
                ((Integer) obj2).getClass();
                int changedFlags = R.d_2.E(805306369);
                // This branch passes composer.c, a field of the first argument, where the mode 1
                // call passes the argument itself.
                ZoneComposables.zoneEditorDialog((List) this.first, (GeoPoint) this.second, (GeoPoint) this.third, (Float) this.fourth, this.enabled, this.title, this.onConfirm, this.onCancel, this.content, this.onDismiss, this.onValueChange, composer.c, changedFlags, 0);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                int changedFlags2 = R.d_2.E(1);
                RuleTextFields.renderRules((List) this.first, (List) this.second, (List) this.third, (List) this.fourth, this.title, this.content, this.onValueChange, this.onConfirm, this.onCancel, this.enabled, this.onDismiss, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
