/*
 * Sets modeState to AppSection.ROUTE only when selectionState holds a value and keepCurrentMode is
 * false; otherwise nothing changes.
 */
package app.ui

class RouteStateUpdater(
    @JvmField val keepCurrentMode: Boolean,
    @JvmField val selectionState: R.c0_2<*>,
    @JvmField val modeState: R.c0_2<Any?>,
) : suspend (E5.E_2) -> Unit {
    override suspend fun invoke(scope: E5.E_2) {
        if (selectionState.value != null && !keepCurrentMode) {
            val mode = AppSection.ROUTE
            modeState.value = mode
        }
    }
}
