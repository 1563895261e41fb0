package reflect

import java.lang.reflect.Method

object ThrowableReflection {
  /**
   * Null when the Throwable class has no public addSuppressed(Throwable) method.
   */
  @JvmField
  val addSuppressedMethod: Method? =
    Throwable::class.java.methods.firstOrNull { method ->
      method.name == "addSuppressed" &&
        method.parameterTypes.size == 1 &&
        method.parameterTypes[0] == Throwable::class.java
    }

  init {
    // The getSuppressed lookup is done but its result is not kept
    Throwable::class.java.methods.firstOrNull { method -> method.name == "getSuppressed" }
  }
}
