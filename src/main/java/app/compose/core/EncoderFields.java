package app.compose.core;

/**
 * The two fields EntryEncoder writes for a map entry: the key as field 1, the value as field 2.
 */
public final class EncoderFields {
    public static final w.b0_2 entryKey = w.b0_2.f(A.V_2.n(TypeTag.class, new ClickHandler(1)));
    public static final w.b0_2 entryValue = w.b0_2.f(A.V_2.n(TypeTag.class, new ClickHandler(2)));

    private EncoderFields() {}
}
