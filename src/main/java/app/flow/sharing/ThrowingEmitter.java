/*
 * Emitter that fails every emit by throwing a stored Throwable, whether checked or unchecked.
 */
package app.flow.sharing;

import kotlin.coroutines.Continuation;

public final class ThrowingEmitter implements FlowEmitter {

    public final Throwable cause;

    public ThrowingEmitter(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // rethrow never returns, and this throw only satisfies the compiler. A null cause surfaces
        // as a NullPointerException from the throw.
        throw ThrowingEmitter.<RuntimeException>rethrow(this.cause);
    }

    // Rethrows the stored cause without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
