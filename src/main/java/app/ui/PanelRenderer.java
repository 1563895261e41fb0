/*
 * Stores every argument of AppActions.RoutePanel at construction and forwards them, in the same
 * order, whenever it is invoked with two arguments. The int, boolean and String arguments are
 * fixed when the object is built, so a changed count or flag needs a new instance. The two lists
 * are kept by reference.
 */
package app.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PanelRenderer implements Function2 {
    public final List stops;
    public final List locations;
    public final int count;
    public final String summary;
    public final Function0 onStart;
    public final Function0 onStop;
    public final int progress;
    public final boolean active;
    public final Function0 onRefresh;
    public final Function0 onShare;
    public final Function0 onClear;
    public final Function0 onEdit;
    public final Function0 onClose;
    public final boolean expanded;
    public final Function0 onToggle;

    /**
     * The trailing changed argument is dropped; invoke always passes R.d_2.E(1) instead.
     */
    public PanelRenderer(List list, List list_2, int count, String summary, Function0 function0, Function0 function0_2, int progress, boolean active, Function0 function0_3, Function0 function0_4, Function0 function0_5, Function0 function0_6, Function0 function0_7, boolean expanded, Function0 function0_8, int changed) {
        this.stops = list;
        this.locations = list_2;
        this.count = count;
        this.summary = summary;
        this.onStart = function0;
        this.onStop = function0_2;
        this.progress = progress;
        this.active = active;
        this.onRefresh = function0_3;
        this.onShare = function0_4;
        this.onClear = function0_5;
        this.onEdit = function0_6;
        this.onClose = function0_7;
        this.expanded = expanded;
        this.onToggle = function0_8;
    }

    @Override
    public final Object invoke(Object object, Object object_2) {
        R.p composer = (R.p) object;
        ((Number) object_2).intValue();
        // The second argument is only checked to be a Number; its value never reaches RoutePanel.
        AppActions.RoutePanel(this.stops, this.locations, this.count, this.summary, this.onStart, this.onStop, this.progress, this.active, this.onRefresh, this.onShare, this.onClear, this.onEdit, this.onClose, this.expanded, this.onToggle, composer, R.d_2.E(1));
        return Unit.INSTANCE;
    }
}
