/*
 * Builds a joined string from items plus an empty value and hands it to onResult. Variant 0
 * combines the list with "" through l5.f_2.O and then RuleTextFields.joinStrings. Any other
 * variant combines it with a DistanceRateEditorRow of two empty strings and uses joinDistanceRows.
 */
package app.ui;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JoinItemsAction implements Function0 {
    public final int variant;
    public final Function1 onResult;
    public final List items;

    public JoinItemsAction(Function1 function1, List list, int i) {
        this.variant = i;
        this.onResult = function1;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                List items = this.items;
                String joined = RuleTextFields.joinStrings(l5.f_2.O((Collection) items, ""));
                this.onResult.invoke(joined);
                return Unit.INSTANCE;
            default:
                List items2 = this.items;
                // The empty row is built from two empty strings, matching the empty string used in
                // the text variant.
                String joined2 = RuleTextFields.joinDistanceRows(l5.f_2.O((Collection) items2, new DistanceRateEditorRow("", "")));
                this.onResult.invoke(joined2);
                return Unit.INSTANCE;
        }
    }
}
