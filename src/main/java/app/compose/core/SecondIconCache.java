package app.compose.core;

public abstract class SecondIconCache {
  /**
   * Static and initially null; no code here assigns it.
   */
  public static q0.f_2 cachedIcon;
}
