// Material Components' SideSheetBehavior (Material is not in the build) for a sheet at the parent's right edge, with
// the members the sidesheet copy and CallbackRunnable use under their shrunk names: p the sheet view, h its state,
// l/m/n/o the child width, parent width, parent inner edge and inner margin; r sets the state, t moves the view to the
// offset of a state (expanded: inside the parent's right edge; hidden: just past it) and sets that state.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    public WeakReference<View> p;
    public int h = STATE_HIDDEN;
    public int l;
    public int m;
    public int n;
    public int o;

    public void r(int state) {
        this.h = state;
    }

    public void t(View child, int state, boolean animate) {
        int left = state == STATE_EXPANDED ? Math.max(0, m - l - o) : m;
        child.offsetLeftAndRight(left - child.getLeft());
        r(state);
    }
}
