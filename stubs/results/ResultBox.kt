// Stands for kotlin.Result's value and exceptionOrNull, whose JVM names Java cannot call: Java code
// hands the boxed Result here.
package results

object ResultBox {
    @JvmStatic fun value(result: Any?): Any? = (result as Result<*>).getOrNull()
    @JvmStatic fun exception(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()
}
