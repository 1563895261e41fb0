package app.compose.core;

public abstract class SearchIconKt {

  public static q0.f_2 cachedIcon;

  /**
   * The icon is built on the first call only; later calls return the same cached instance.
   */
  public static final q0.f_2 getSearchIcon() {
    q0.f_2 value = cachedIcon;
    if(value != null) {
      return value;
    } else {
      // The 24x24 size and viewport match the path, whose absolute coordinates all lie within 0 to
      // 24.
      q0.e_2 builder = new q0.e_2("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
      k0.S_2 brush = new k0.S_2(k0.u_2.b);
      I2.c_2 path = new I2.c_2(6);
      path.k(15.5F, 14.0F);
      path.h(-0.79F);
      path.j(-0.28F, -0.27F);
      path.c(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
      path.c(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
      path.l(3.0F, 5.91F, 3.0F, 9.5F);
      path.l(5.91F, 16.0F, 9.5F, 16.0F);
      path.d(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
      path.j(0.27F, 0.28F);
      path.p(0.79F);
      path.j(5.0F, 4.99F);
      path.i(20.49F, 19.0F);
      path.j(-4.99F, -5.0F);
      // Closes the outer shape; the second subpath after it is also closed by b().
      path.b();
      path.k(9.5F, 14.0F);
      path.c(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
      path.l(7.01F, 5.0F, 9.5F, 5.0F);
      path.l(14.0F, 7.01F, 14.0F, 9.5F);
      path.l(11.99F, 14.0F, 9.5F, 14.0F);
      path.b();
      q0.e_2.a(builder, path.j_2, brush);
      cachedIcon = builder.b();
      return cachedIcon;
    }
  }

}
