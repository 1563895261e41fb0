// Shrunk com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable (Play services basement).
package m3;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class a_2 extends AbstractSafeParcelable {
}
