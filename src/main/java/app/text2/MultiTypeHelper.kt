/*
 * Implements many unrelated callback interfaces in one class, with the constructor's type choosing
 * what create and createPool build. The companion holds static helpers that bind a technical event
 * to a SQL statement, build a Typeface from a family name, weight and style bits, and delete text
 * around a collapsed cursor in an Editable. loadFamily and loadDefault both go through
 * createTypeface. The deletion helper can count lengths in code points and refuse to split
 * surrogate pairs, and it widens the range so AtomicSpans are removed whole.
 */
package app.text2

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.util.Log
import app.database.SqlStatement
import bitmaps.BitmapSink
import collectors.Collector
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.a4_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.h3_2
import components.ComponentContainer
import components.ComponentFactory
import emoji.AtomicSpan
import diagnostics.TechnicalEventEntity
import fonts.ColorSurface
import fonts.FontFamily
import fonts.FontProvider
import fonts.FontStyleBits
import imaging.BitmapListener
import input.ChipVariant
import keys.KeyEncoder
import lifecycle.Lifecycle
import metadata.MetadataEncoder
import pools.ResourcePool
import pools.ResourcePoolImpl
import providers.ComponentProvider
import registry.ComponentKey
import registry.ComponentSet
import settings.SettingsProvider
import tasks.FailureListener
import java.security.MessageDigest
import java.util.ArrayDeque

/**
 * Shared implementation of several callbacks; [type] selects what [create] and [createPool] return.
 */
class MultiTypeHelper (val type: Int): KeyEncoder, ComponentFactory, FailureListener, FontProvider, h3_2, MetadataEncoder, Lifecycle, BitmapSink, ResourcePool {
    
    companion object {
        var instance: MultiTypeHelper? = null
        /**
         * Parameters are 1-based and bound in the order id, timestamp, encrypted payload, payload
         * size, so the statement's placeholders must follow that order.
         */
        fun bindEntity(statement: SqlStatement, event: TechnicalEventEntity) {
            statement.bindLong(1, event.id)
            statement.bindLong(2, event.timestampMillis)
            statement.bindText(3, event.encryptedPayload)
            statement.bindLong(4, event.payloadBytes)
        }
        fun createTypeface(strategy: String?, safeStyleFlags: ColorSurface, useItalic: Int): Typeface {
            // When matches(useItalic, 0) holds, the weight is NORMAL and the family name is null
            // or empty, the shared Typeface.DEFAULT is returned without creating a new typeface.
            if (FontStyleBits.matches(useItalic, 0) && safeStyleFlags == ColorSurface.NORMAL && (strategy == null || strategy.length == 0)) {
                return Typeface.DEFAULT
            }
            // Otherwise the typeface is built from the named family, or the default when the name
            // is null, with ColorSurface.weight as weight and italic taken from matches(useItalic,
            // 1).
            return Typeface.create((if (strategy == null) Typeface.DEFAULT else Typeface.create(strategy, 0)), safeStyleFlags.weight, FontStyleBits.matches(useItalic, 1))
        }

        /**
         * Deletes text around a collapsed selection, widening the range over any [AtomicSpan] it touches.
         * When [inUndo] is set the lengths count code points and an unpaired surrogate cancels the deletion.
         */
        fun deleteTextAroundCursor(connection: ChipVariant, editable: Editable?, lengthBefore: Int, lengthAfter: Int, inUndo: Boolean): Boolean {
            // A null editable or a negative length returns false without touching the text.
            if (editable != null && lengthBefore >= 0 && lengthAfter >= 0) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed caret is handled; a missing selection or a selected range
                // returns false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var start: Int
                    var end: Int
                    if (inUndo) {
                        start = selectionStart
                        var remaining = maxOf(lengthBefore, 0)
                        if (start < 0 || editable.length < start || remaining < 0) {
                            start = -1
                        } else {
                            var surrogatePairEnd1 = false
                            // Walks backward counting code points: a low surrogate sets the flag,
                            // and the preceding character must then be a high surrogate, with the
                            // pair counting once. Example with "a😀" and the caret at 3,
                            // lengthBefore 1: index 2 is a low surrogate, index 1 the matching
                            // high one, so start ends at 1.
                            while (remaining != 0) {
                                start--
                                if (start < 0) {
                                    // Running past the text start clamps to 0, unless the walk
                                    // stopped between the halves of a pair.
                                    start = if (surrogatePairEnd1) -1 else 0
                                    break
                                }
                                val ch = editable[start]
                                if (surrogatePairEnd1) {
                                    if (!ch.isHighSurrogate()) {
                                        start = -1
                                        break
                                    }
                                    remaining--
                                    surrogatePairEnd1 = false
                                } else if (!ch.isSurrogate()) {
                                    remaining--
                                } else if (ch.isHighSurrogate()) {
                                    // A high surrogate met first has no low half after it in the
                                    // walked range, so the position is marked invalid.
                                    start = -1
                                    break
                                } else {
                                    surrogatePairEnd1 = true
                                }
                            }
                        }

                        end = selectionEnd
                        remaining = maxOf(lengthAfter, 0)
                        val length = editable.length
                        if (end < 0 || length < end || remaining < 0) {
                            end = -1
                        } else {
                            var surrogatePairEnd2 = false
                            // Mirrors the backward walk: a high surrogate advances end and must be
                            // followed by a low surrogate, and the pair counts once.
                            while (remaining != 0) {
                                if (end >= length) {
                                    // Running past the end clamps to the text length, unless the
                                    // walk stopped inside a pair.
                                    end = if (surrogatePairEnd2) -1 else length
                                    break
                                }
                                val ch = editable[end]
                                if (surrogatePairEnd2) {
                                    if (!ch.isLowSurrogate()) {
                                        end = -1
                                        break
                                    }
                                    remaining--
                                    end++
                                    surrogatePairEnd2 = false
                                } else if (!ch.isSurrogate()) {
                                    remaining--
                                    end++
                                } else if (ch.isLowSurrogate()) {
                                    end = -1
                                    break
                                } else {
                                    end++
                                    surrogatePairEnd2 = true
                                }
                            }
                        }

                        // An unpaired surrogate on either side cancels the whole deletion instead
                        // of cutting a pair in half.
                        if (start == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // Without inUndo the lengths count UTF-16 chars and are only clamped; for
                        // example caret 2 with lengthBefore 5 gives start 0.
                        start = maxOf(selectionStart - lengthBefore, 0)
                        end = minOf(selectionEnd + lengthAfter, editable.length)
                    }

                    val spans: Array<AtomicSpan>? = editable.getSpans(start, end, AtomicSpan::class.java)
                    // Text is deleted only when the range touches at least one AtomicSpan;
                    // otherwise the method returns false and the text is unchanged.
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            start = minOf(spanStart, start)
                            // Each touched span is swallowed whole, so a range of 5 to 6 that
                            // overlaps a span from 3 to 8 becomes 3 to 8.
                            end = maxOf(spanEnd, end)
                        }
                        start = maxOf(start, 0)
                        end = minOf(end, editable.length)
                        // The deletion is bracketed by a batch edit on the connection.
                        connection.beginBatchEdit()
                        editable.delete(start, end)
                        connection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }
    }

    override fun update(bytes: ByteArray, o: Any?, digest: MessageDigest) {
    }
    
    override fun b(o: Any?): String {
        // A null or any other type makes the cast throw.
        val a: a4_2 = o as a4_2 
        return a.j
    }

    override fun register(collector: Collector) {
        collector.javaClass
    }
    
    override fun elapsedTime(): Long {
        // Milliseconds since boot, including deep sleep, so wall-clock changes do not affect it.
        return SystemClock.elapsedRealtime()
    }

    override fun create(container: ComponentContainer): Any {
        // Type 3 gives a ComponentSet over every ComponentKey in the container; any other type
        // gives a SettingsProvider built from the container's ComponentProvider.
        return when (type) {
            3 -> {
                val b = container.setOf(ComponentKey::class.java)
                ComponentSet(b)
            }
            else -> {
                val a: ComponentProvider = container.get(ComponentProvider::class.java) as ComponentProvider 
                SettingsProvider(a)
            }
        }
    }

    override fun onBitmap(bitmap: Bitmap, listener: BitmapListener) {
    }

    override fun loadFamily(family: FontFamily, weight: ColorSurface, style: Int): Typeface {
        family.javaClass
        // The family argument does not pick the typeface; every call uses "sans-serif" with the
        // given weight and style.
        return createTypeface("sans-serif", weight, style)
    }

    override fun loadDefault(weight: ColorSurface, style: Int): Typeface {
        // A null family name lets a plain style request resolve to Typeface.DEFAULT.
        return createTypeface(null, weight, style)
    }

    override fun onFailure(e1: Exception) {
        // The failure is only logged, not rethrown.
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e1)
    }

    override fun release() {
    }
    
    override fun createPool(): Any {
        // Type 21 gets a plain ArrayDeque; every other type, including 3, gets
        // ResourcePoolImpl(true).
        return if (type != 21) ResourcePoolImpl(true) else ArrayDeque<Any>()
    }
}
