/*
 * Each invocation builds a LifecycleObserverLambda from the manager and the three states, adds it
 * to the owner's lifecycle, and returns what A.h0_2(9, owner, observer) produces, so repeated
 * calls add further observers.
 */
package app.ui

import app.observers.LifecycleObserverLambda
import app.settings.SpaceManager

class DisposableLifecycleEffect(
    @JvmField val owner: androidx.lifecycle.w_2,
    @JvmField val manager: SpaceManager,
    @JvmField val firstState: R.c0_2<*>,
    @JvmField val secondState: R.c0_2<*>,
    @JvmField val thirdState: R.c0_2<*>,
) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        val secondState = this.secondState
        val thirdState = this.thirdState
        val manager = this.manager
        val firstState = this.firstState
        // The scope argument is ignored, and the constant 1 is passed through as is.
        val observer = LifecycleObserverLambda(manager, firstState, secondState, thirdState, 1)
        val owner = this.owner
        owner.lifecycle.addObserver(observer)
        // Disposing removes the observer again
        return A.h0_2(9, owner, observer)
    }
}
