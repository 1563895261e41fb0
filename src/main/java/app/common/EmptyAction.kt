package app.common

/** An action that does nothing; [kind] tells the places that hand it out apart. */
class EmptyAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
