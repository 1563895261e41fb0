/*
 * Extends TextPaint by remembering the last colour, brush, shader size, draw style, shadow and
 * decoration it applied, and skips platform calls when the same value arrives again. Colour and
 * brush share state: setting a solid colour drops any cached shader, and clearing the brush
 * removes the shader.
 */
package app.license

import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import app.color.AlphaUtils
import app.drawing.DrawStyle
import app.drawing.FillStyle
import app.drawing.Stroke
import app.geometry.ColorValue
import app.geometry.offsetX
import app.geometry.offsetY
import app.graphics.AndroidPaint
import app.graphics.Brush
import app.graphics.Shadow
import app.graphics.ShaderBrush
import app.graphics.SolidColorBrush
import app.graphics.sameArgb
import app.graphics.toArgb
import app.runtime.ComposeUtils
import app.runtime.PendingStage
import app.text.style.TextDecoration

internal class StyledTextPaint(
    flags: Int,
) : TextPaint(flags) {
    /**
     * Created by the delegate getter on first read, so one AndroidPaint wraps this paint for its
     * lifetime.
     */
    private var backingDelegate: AndroidPaint? = null

    /** Wrapper around this paint, created on first use. */
    val delegate: AndroidPaint
        get() = backingDelegate ?: AndroidPaint(this).also { backingDelegate = it }

    private var textDecoration: TextDecoration? = null
    private var colorInt: Int = 0
    private var shadow: Shadow? = null

    private var brush: Brush? = null
    private var shaderLazy: PendingStage<Shader?>? = null
    private var shaderSize: ColorValue? = null
    private var drawStyle: DrawStyle? = null

    fun setColorInt(color: Int) {
        if (color.sameArgb(colorInt)) {
            return
        }
        delegate.color = color
        colorInt = color
    }

    fun setBrush(
        brush: Brush?,
        size: Long,
        alpha: Float,
    ) {
        when (brush) {
            is SolidColorBrush -> setColorValue(AlphaUtils.withAlpha(alpha, brush.value))
            is ShaderBrush -> {
                // True when the brush instance differs or the cached size is missing or different;
                // the same brush at the same size reuses the cached shader.
                val brushChanged =
                    this.brush != brush || shaderSize?.let { ColorValue.sameValue(it.value, size) } != true
                // 9205357640488583168 is the packed value of an unspecified size
                if (size != 9205357640488583168L && brushChanged) {
                    this.brush = brush
                    shaderSize = ColorValue(size)
                    shaderLazy = ComposeUtils.derivedState {
                        brush.createShader(size)
                    }
                }
                delegate.shader = shaderLazy?.value
                ShaderAlpha.applyTo(this, alpha)
            }
            null -> {
                shaderLazy = null
                this.brush = null
                shaderSize = null
                shader = null
            }
        }
    }

    /**
     * An unspecified colour changes nothing. Any other colour also updates colorInt so setColorInt
     * compares against it, and drops the brush so a later ShaderBrush rebuilds its shader.
     */
    fun setColorValue(color: Long) {
        // 16 is the packed value of an unspecified colour
        if (color != 16L) {
            setColor(color.toArgb())
            colorInt = color.toArgb()
            shaderLazy = null
            brush = null
            shaderSize = null
            shader = null
        }
    }

    /**
     * Null and repeated styles are ignored; only FillStyle and Stroke touch the paint, and any
     * other style is merely recorded.
     */
    fun setDrawStyle(style: DrawStyle?) {
        val s = style ?: return
        if (drawStyle != s) {
            drawStyle = s
            if (s == FillStyle) {
                this.style = Paint.Style.FILL
            } else if (s is Stroke) {
                delegate.setStyleInt(1)
                delegate.strokeWidth = s.width
                delegate.internalPaint.strokeMiter = s.miter
                delegate.strokeJoin = s.join
                delegate.strokeCap = s.cap
                delegate.internalPaint.pathEffect = null
            }
        }
    }

    fun setShadow(shadow: Shadow?) {
        val s = shadow ?: return
        if (this.shadow != s) {
            this.shadow = s
            if (s == Shadow.None) {
                clearShadowLayer()
            } else {
                // A zero blur is raised to Float.MIN_VALUE because Android removes the shadow
                // layer when the radius is 0.
                setShadowLayer(
                    s.blurRadius.let { if (it == 0f) Float.MIN_VALUE else it },
                    s.offset.offsetX,
                    s.offset.offsetY,
                    s.color.toArgb(),
                )
            }
        }
    }

    fun setTextDecoration(decoration: TextDecoration?) {
        val d = decoration ?: return
        if (textDecoration != d) {
            textDecoration = d
            // Bit 1 sets underline and bit 2 sets strike-through: mask 3 turns both on, mask 2
            // turns on only strike-through, and mask 0 clears both.
            var bits = d.mask
            isUnderlineText = (1 or bits) == bits
            bits = d.mask
            isStrikeThruText = (2 or bits) == bits
        }
    }
}
