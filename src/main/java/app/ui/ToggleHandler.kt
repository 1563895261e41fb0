package app.ui

/**
 * The callback UiEventAction kind 3 hands to its one-argument action (`ToggleHandler(state, 12)`, kind 12 of a
 * merged class whose other kinds the first commit does not give). guess: it stores the value it is called with.
 */
class ToggleHandler(private val state: R.c0_2<Any?>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        state.value = value
    }
}
