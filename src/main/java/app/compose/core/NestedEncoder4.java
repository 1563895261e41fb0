package app.compose.core;

public final class NestedEncoder4 implements r4.d_2 {

  /**
   * The static block runs once, on class load, with four nested levels numbered 2 to 4.
   */
  public static final app.compose.core.NestedEncoder4 instance = new app.compose.core.NestedEncoder4();

  static {
    w.b0_2.f(A.V_2.n(TypeTag.class,
        A.V_2.e(A.V_2.n(TypeTag.class,
            A.V_2.e(A.V_2.n(TypeTag.class,
                A.V_2.e(A.V_2.n(TypeTag.class,
                    new ClickHandler(1)),
                    2)),
                3)),
            4)));
  }

  @Override
  public final void a(Object obj, Object out) {
    throw v.j.c(obj);
  }

}
