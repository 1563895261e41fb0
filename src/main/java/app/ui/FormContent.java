/*
 * Content lambda that passes its stored title, subtitle, items, amount, modifier and confirm
 * action unchanged to ZoneComposables.zoneSection. The flags it passes are the fixed constant 3127
 * run through R.d_2.E; the trailing int constructor argument is not stored.
 */
package app.ui;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FormContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final ArrayList items;
    public final long amount;
    public final d0.o_2 textStyle;
    public final Function0 onConfirm;

    public FormContent(String str, String str2, ArrayList arrayList, long j, d0.o_2 modifier2, Function0 function0, int i) {
        this.title = str;
        this.subtitle = str2;
        this.items = arrayList;
        this.amount = j;
        this.textStyle = modifier2;
        this.onConfirm = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = R.d_2.E(3127);
        ZoneComposables.zoneSection(this.title, this.subtitle, this.items, this.amount, this.textStyle, this.onConfirm, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
