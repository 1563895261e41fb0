/*
 * Parcelable saved state that adds the side sheet's state int to the parent's saved state.
 */
package app.sidesheet;

import app.savedstate.SavedStateBase;
import app.savedstate.SavedStateCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator(6);
    public final int sheetState;

    public SideSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // This is read after the base class has read its part, matching the write order in
        // writeToParcel.
        this.sheetState = source.readInt();
    }

    public SideSheetSavedState(AbsSavedState superState, SideSheetBehavior behavior) {
        super(superState);
        // Captures the behavior's h field at save time.
        this.sheetState = behavior.h;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sheetState);
    }
}
