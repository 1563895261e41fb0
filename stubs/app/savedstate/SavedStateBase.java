// androidx.customview's AbsSavedState (customview is not in the build) under the name app/sidesheet uses, over the
// platform's AbsSavedState: a view state that keeps its superclass's state.
package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public abstract class SavedStateBase extends AbsSavedState {
    protected SavedStateBase(Parcelable superState) {
        super(superState);
    }

    protected SavedStateBase(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
