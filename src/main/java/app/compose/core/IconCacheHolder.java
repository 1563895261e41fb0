package app.compose.core;

public abstract class IconCacheHolder {
  /**
   * Static and initially null; it is assigned nowhere in these classes.
   */
  public static q0.f_2 cachedIcon;
}
