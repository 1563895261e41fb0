/*
 * Builds a new list without the entry at index and reports the joined text through onResult.
 * Variant 0 treats entries as Strings and uses RuleTextFields.joinStrings. Any other variant
 * treats them as DistanceRateEditorRow and uses joinDistanceRows. Removal is done by filtering
 * into a fresh ArrayList while items is iterated.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RemoveItemAction implements Function0 {
    public final int variant;
    public final Function1 onResult;
    public final List items;
    public final int index;

    /**
     * The argument order is callback, list, index, variant. Index and variant are both ints, so
     * swapping them compiles but removes the wrong entry or picks the wrong branch.
     */
    public RemoveItemAction(Function1 function1, List list, int i, int i2) {
        this.variant = i2;
        this.onResult = function1;
        this.items = list;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                List items = this.items;
                int index = this.index;
                ArrayList arrayList = new ArrayList();
                int i = 0;
                // Each element is kept unless its position equals index. A negative index, or one
                // at or past the list size, matches nothing, so the whole list is joined. For
                // items [a, b, c] and index 1, the joined input is [a, c].
                for (Object obj : (Iterable) items) {
                    int i2 = i + 1;
                    // The counter starts at 0 and grows by one, so it can only be negative after
                    // wrapping past Integer.MAX_VALUE. That case calls l5.b_2.m() and then throws.
                    if (i < 0) {
                        l5.b_2.m();
                        throw null;
                    }
                    // Each element is cast to String, so a list holding another type fails here
                    // with ClassCastException.
                    String str = (String) obj;
                    if (i != index) {
                        arrayList.add(obj);
                    }
                    i = i2;
                }
                String joined = RuleTextFields.joinStrings(arrayList);
                this.onResult.invoke(joined);
                return Unit.INSTANCE;
            default:
                List items2 = this.items;
                int index2 = this.index;
                ArrayList result = new ArrayList();
                int i3 = 0;
                for (Object obj2 : (Iterable) items2) {
                    int i4 = i3 + 1;
                    if (i3 < 0) {
                        l5.b_2.m();
                        throw null;
                    }
                    // Each element is cast to DistanceRateEditorRow, so a list of Strings passed
                    // with a nonzero variant fails here.
                    DistanceRateEditorRow item = (DistanceRateEditorRow) obj2;
                    if (i3 != index2) {
                        result.add(obj2);
                    }
                    i3 = i4;
                }
                String joined2 = RuleTextFields.joinDistanceRows(result);
                this.onResult.invoke(joined2);
                return Unit.INSTANCE;
        }
    }
}
