// Shrunk Compose runtime class whose static field R8 kept as a read to start its class initialisation before a
// snapshot state is made. The real states initialise the runtime themselves, so here it is a plain field.
package R;

public final class b_2 {
    private b_2() {}

    public static int b;
}
