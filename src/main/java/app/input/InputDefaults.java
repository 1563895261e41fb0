/*
 * Exposes I.z_2.j as a shared constant.
 */
package app.input;

public abstract class InputDefaults {
    public static final I.z_2 DEFAULT_PROVIDER = I.z_2.j;
}
