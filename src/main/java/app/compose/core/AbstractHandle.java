package app.compose.core;

public abstract class AbstractHandle extends HandleBase implements HandleContract {

  /**
   * Always 0; it is set only in the static block.
   */
  public static final int DEFAULT_FLAGS;

  static {
    DEFAULT_FLAGS = 0;
  }

  protected AbstractHandle() {
    // Every subclass starts HandleBase with null and 0.
    super(null, 0);
  }

}
