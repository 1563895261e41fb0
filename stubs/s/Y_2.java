// Shrunk androidx.collection static holder whose int field a the callers read before making sets (an R8 class-init read;
// the value is unused). No real member stands for it.
package s;

public final class Y_2 {
    private Y_2() {}

    public static final int a = 0;
}
