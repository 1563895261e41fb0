// Shrunk R8-merged kotlin.jvm.internal.FunctionReferenceImpl for a no-argument method reference (the last constructor
// argument is R8's class-merge id); invoke calls the named method on the bound receiver.
package D0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

@SuppressWarnings("rawtypes")
public final class q_2 extends FunctionReferenceImpl implements Function0 {
    public q_2(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int id) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        try {
            java.lang.reflect.Method method = getBoundReceiver().getClass().getDeclaredMethod(getName());
            method.setAccessible(true);
            method.invoke(getBoundReceiver());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }
}
