package app.compose.core;

public final class NestedEncoder1 implements r4.d_2 {

  /**
   * The static block runs once, on class load, with a single level.
   */
  public static final app.compose.core.NestedEncoder1 instance = new app.compose.core.NestedEncoder1();

  static {
    w.b0_2.f(A.V_2.n(TypeTag.class,
        new ClickHandler(1)));
  }

  @Override
  public final void a(Object obj, Object out) {
    throw v.j.c(obj);
  }
}
