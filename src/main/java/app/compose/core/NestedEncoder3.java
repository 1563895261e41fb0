package app.compose.core;

public final class NestedEncoder3 implements r4.d_2 {

  /**
   * The static block runs once, on first class load, with three nested levels.
   */
  public static final app.compose.core.NestedEncoder3 instance = new app.compose.core.NestedEncoder3();

  static {
    w.b0_2.f(A.V_2.n(TypeTag.class,
        A.V_2.e(A.V_2.n(TypeTag.class,
            A.V_2.e(A.V_2.n(TypeTag.class,
                new ClickHandler(1)),
                2)),
            3)));
  }

  /**
   * Always throws what v.j.c builds from obj, so this encoder never writes output.
   */
  @Override
  public final void a(Object obj, Object out) {
    throw v.j.c(obj);
  }
}
