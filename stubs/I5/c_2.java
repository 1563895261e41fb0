// Shrunk kotlinx.coroutines AbstractSharedFlowKt: a = EMPTY_RESUMES, no continuations to resume.
package I5;

import kotlin.coroutines.Continuation;

public final class c_2 {
    private c_2() {}

    public static final Continuation[] a = new Continuation[0];
}
