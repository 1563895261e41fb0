/*
 * Packs many single-argument callbacks into one function type: kind picks a branch, and each
 * branch casts the captured values first and second, and often the call argument, to the types it
 * expects. Branches cover list mapping by index, layered placement, registering listeners and list
 * entries with a returned handle, launching a task, drawing a path over content, failure handling,
 * listener removal, computing a fling velocity, and forwarding drag deltas. A kind paired with
 * captured values of the wrong types fails with a ClassCastException at the first cast.
 */
package app.ui

import coroutines.TaskLauncher
import drawing.ColorSurface
import effects.CoroutineScopeHolderTarget
import effects.EmptyHandle
import effects.EntryItem
import effects.ListState
import effects.ListenerEntry
import effects.ListenerHolder
import failure.FailureHandler
import failure.FailureItem
import geometry.Offsets
import gesture.ChannelHolder
import gesture.ChannelItem
import gesture.Direction
import gesture.DragHolder
import gesture.OrientationHolder
import gesture.PointerState
import gesture.TimeEvent
import gesture.ValueHolder
import gesture.VelocityResult
import graphics.ColorArgs
import graphics.ColorHolder
import graphics.FillColors
import graphics.ModifierHolder
import graphics.ShapeHolder
import input.VelocityEvent
import layout.EffectHandle
import app.repository.MappingFunction
import node.ComposeUtils
import node.DrawingScope
import packing.Packing
import placement.PlaceableScope
import placement.PlacedItem
import platform.Locals
import platform.ViewConfig
import scope.CoroutineScopeHolder
import units.Velocities
import util.ArrayUtils
import util.Checks
import velocity.DataPoint
import velocity.PointerVelocityTracker
import velocity.VelocityTracking

// Agrupa varias lambdas de un argumento; `kind` indica cuál se ejecuta.
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * What p1 must be depends on kind: a number for 0 to 2 and the fallback, a PlaceableScope for
     * 3 and 4, a DrawingScope for 8 and 9, a VelocityEvent for 12 and a TimeEvent for 13; the
     * other kinds ignore it.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {

            // Kinds 0 to 2 are identical: the number is truncated to an index, so 2.7 reads
            // element 2, and an index outside the list throws.
            0 -> { val index = (p1 as Number).toInt(); (first as MappingFunction).invoke((second as List<*>)[index]) }
            1 -> { val index = (p1 as Number).toInt(); (first as MappingFunction).invoke((second as List<*>)[index]) }
            2 -> { val index = (p1 as Number).toInt(); (first as MappingFunction).invoke((second as List<*>)[index]) }
            // The layer block comes from the captured holder, so kinds 3 and 4 differ only in the
            // holder type.
            3 -> { val placeableScope = (p1 as PlaceableScope); val s = (second as ModifierHolder); PlaceableScope.placeWithLayer(placeableScope, first as PlacedItem, s.layerBlock); Unit }
            4 -> { val placeableScope = (p1 as PlaceableScope); val d = (second as ShapeHolder); PlaceableScope.placeWithLayer(placeableScope, first as PlacedItem, d.layerBlock); Unit }
            5 -> {
                val holder = first as ListenerHolder
                val listeners = holder.listeners
                val listener = second as ListenerEntry
                listeners.add(listener)
                holder.active.value = true
                // The handle keeps the holder and the listener just added.
                EffectHandle(11, holder, listener)
            }
            6 -> {
                TaskLauncher.launch(
                    first as CoroutineScopeHolder,
                    null,
                    CoroutineScopeHolderTarget(second as ListState, null),
                    1)
                EmptyHandle()
            }
            7 -> {
                val listState = first as ListState
                val entries = listState.entries
                val entry = second as EntryItem
                entries.add(entry)
                EffectHandle(12, listState, entry)
            }
            8 -> {
                val scope = p1 as DrawingScope
                // Content is drawn before the path so the path paints on top of it.
                scope.drawContent()
                ColorSurface.drawPath(
                    scope,
                    (first as ColorHolder).path,
                    second as FillColors,
                    0.0f,
                    null,
                    60)
                Unit
            }
            9 -> {
                val scope = p1 as DrawingScope
                scope.drawContent()
                ColorSurface.drawPath(
                    scope,
                    first as ColorArgs,
                    second as FillColors,
                    0.0f,
                    null,
                    60
                )
                Unit
            }
            10 -> {
                val item = second as FailureItem
                (first as FailureHandler).handle(item)
                Unit
            }
            11 -> {
                (first as ChannelHolder).listeners.remove(second as ChannelItem)
                Unit
            }
            12 -> {
                val event = p1 as VelocityEvent
                val tracker = first as PointerVelocityTracker
                // The new event is added before velocities are computed, so it counts in this
                // result.
                VelocityTracking.addPointerChange(tracker, event)
                val pointerState = second as PointerState
                val maximumFlingVelocity = (ComposeUtils.currentValueOf(
                    pointerState,
                    Locals.viewConfiguration
                ) as ViewConfig).maximumFlingVelocity()
                val maximumVelocity = Packing.pack(maximumFlingVelocity, maximumFlingVelocity)
                // Written as a negated greater-than so NaN fails too: a maximum of 0 or NaN on
                // either axis reaches Checks.fail.
                if (!(Velocities.x(maximumVelocity) > 0.0f) || !(Velocities.y(maximumVelocity) > 0.0f)) {
                    Checks.fail("maximumVelocity should be a positive value. You specified=" + Velocities.format(maximumVelocity))
                }
                val xTracker = tracker.xTracker
                val velocityX = xTracker.calculateVelocity(Velocities.x(maximumVelocity))
                val yTracker = tracker.yTracker
                val velocity = Packing.pack(velocityX, yTracker.calculateVelocity(Velocities.y(maximumVelocity)))
                // Vacía las muestras de ambos ejes para la próxima medición
                val xSamples = xTracker.samples as Array<DataPoint?>
                // The reset comes only after both velocities are computed; clearing earlier would
                // leave no samples to compute from.
                ArrayUtils.fill(xSamples, null, 0, xSamples.size)
                xTracker.index = 0
                val ySamples = yTracker.samples as Array<DataPoint?>
                ArrayUtils.fill(ySamples, null, 0, ySamples.size)
                yTracker.index = 0
                tracker.lastTime = 0L
                val channel = pointerState.velocityChannel
                // Without a channel the velocity is dropped, yet the tracker has already been
                // reset.
                if (channel != null) {
                    // A NaN component becomes 0, so (NaN, 120) is sent as (0, 120).
                    channel.offer(
                        VelocityResult(Packing.pack(
                            if (java.lang.Float.isNaN(Velocities.x(velocity))) 0.0f else Velocities.x(velocity),
                            if (!java.lang.Float.isNaN(Velocities.y(velocity))) Velocities.y(velocity) else 0.0f
                        ))
                    )
                }
                Unit
            }
            13 -> {
                val delta = (p1 as TimeEvent).delta
                val velocity = if ((second as OrientationHolder).orientation == Direction.Horizontal) Offsets.copy(delta, 0.0f, 1) else Offsets.copy(delta, 0.0f, 2)
                val holder = (first as DragHolder).holder
                // Assigned before either scroll path, since the nested handler receives
                // holder.inputSource.
                holder.inputSource = 1
                val handler = holder.nestedHandler
                // The nested handler takes the delta only if it exists and the scrollable can move
                // in at least one direction; otherwise the holder scrolls directly.
                if (handler != null && (holder.scrollable.canScrollForward() || holder.scrollable.canScrollBackward())) {
                    handler.handleDelta(velocity, holder.inputSource, holder.performer)
                } else {
                    OrientationHolder.performScroll(holder, holder.scrollScope, velocity, 1)
                }
                Unit
            }
            else -> {
                (p1 as Number).toLong()
                val holder = (first as ValueHolder)
                // Any kind outside 0 to 13 lands here. The pending value is read and zeroed before
                // the callback runs, so each pending amount is delivered once and a repeat call
                // passes 0.
                val value = holder.pending

                holder.pending = 0.0f
                (second as (Float) -> Unit)(value)
                Unit
            }
        }
    }
}
