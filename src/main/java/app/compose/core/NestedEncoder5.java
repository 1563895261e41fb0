package app.compose.core;

public final class NestedEncoder5 implements r4.d_2 {

  /**
   * The static block runs once, on class load, building five nested levels numbered 2 to 5 around
   * one ClickHandler.
   */
  public static final app.compose.core.NestedEncoder5 instance = new app.compose.core.NestedEncoder5();

  static {
    w.b0_2.f(A.V_2.n(TypeTag.class,
        A.V_2.e(A.V_2.n(TypeTag.class,
            A.V_2.e(A.V_2.n(TypeTag.class,
                A.V_2.e(A.V_2.n(TypeTag.class,
                    A.V_2.e(A.V_2.n(TypeTag.class,
                        new ClickHandler(1)),
                        2)),
                    3)),
                4)),
            5)));
  }

  /**
   * Always throws what v.j.c builds from obj; nothing is written to o.
   */
  @Override
  public final void a(Object obj, Object o) {
    throw v.j.c(obj);
  }
}
