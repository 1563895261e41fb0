/*
 * ViewAction that moves a side sheet to a requested state. States 1 and 2 are refused. Otherwise
 * the state is applied at once when the behavior holds no live view. When it does, a runnable is
 * posted to that view if its parent awaits layout and the view is attached, and run immediately if
 * not.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.j;

import app.accessibility.ViewAction;
import app.input.CallbackRunnable;
import app.view.DialogLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetStateSetter implements ViewAction {
    public final SideSheetBehavior sheet;
    public final int targetState;

    public SheetStateSetter(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.targetState = state;
    }

    @Override // app.accessibility.ViewAction
    public final boolean perform(View view) {
        int state = this.targetState;
        SideSheetBehavior sideSheetBehavior = this.sheet;
        // These two are named DRAGGING and SETTLING in the exception message and cannot be
        // requested from outside.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(j.p(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING",
                    " should not be set externally."));
        }
        Reference reference = sideSheetBehavior.p;
        // A missing or cleared reference means there is no view to wait for, so the state is set
        // directly.
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.r(state);
        } else {
            final View child = (View) reference.get();
            CallbackRunnable runnable = new CallbackRunnable(state, 1, sideSheetBehavior);
            ViewParent parent = child.getParent();
            // Wait for the pending layout pass when the view is attached.
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap viewMap = DialogLayout.viewMap;
                if (child.isAttachedToWindow()) {
                    // View.post queues the runnable on the UI thread's message queue instead of
                    // running it now.
                    child.post(runnable);
                    return true;
                }
            }
            runnable.run();
        }
        // The action is always reported as handled.
        return true;
    }
}
