// Shrunk com.google.android.gms.tasks.OnFailureListener (Play services tasks).
package G3;

import com.google.android.gms.tasks.OnFailureListener;

public interface g_2 extends OnFailureListener {
}
