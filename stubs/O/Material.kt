// Shrunk androidx.compose.material3 names, adapters over the real material3 1.3 functions whose JVM names are
// mangled: b1_2.b Text, h0_2.a Icon, q_2.b TopAppBar, A0_2.a CircularProgressIndicator, s_2 ButtonDefaults
// (a ContentPadding, a(...) buttonColors, e outlinedButtonColors), O_2.a / M LocalColorScheme / ColorScheme,
// k1_2.a / j1_2 LocalTypography / Typography. Bit i of a $default mask stands for real parameter i.
@file:Suppress("ClassName", "UNCHECKED_CAST")
@file:OptIn(ExperimentalMaterial3Api::class)

package O

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import L0.J_2
import R.compute
import R.emit
import d0.realModifier

private fun Int.isDefault(bit: Int) = this and (1 shl bit) != 0
internal fun color(v: Long) = Color(v.toULong())

/** A packed TextUnit: bits 32-39 the type (1 sp, 2 em), the low 32 bits the float. */
internal fun textUnit(v: Long): TextUnit {
    val f = Float.fromBits(v.toInt())
    return when ((v ushr 32) and 0xFF) { 1L -> f.sp; 2L -> f.em; else -> TextUnit.Unspecified }
}

private fun overflow(v: Int) = when (v) { 2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; else -> TextOverflow.Clip }

/** Calls a decompiled (or shrunk) content lambda from real @Composable code with a wrapped composer. */
@Composable internal fun content2(f: Any?) { (f as Function2<Any?, Any?, Any?>).invoke(R.p(currentComposer), 0) }
@Composable internal fun content3(f: Any?, scope: Any?) { (f as Function3<Any?, Any?, Any?, Any?>).invoke(scope, R.p(currentComposer), 0) }

object b1_2 {
    /** Text(String, …): R8 kept 13 of the 17 parameters (no fontStyle, fontFamily, textDecoration, onTextLayout). */
    @JvmStatic fun b(text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
                     textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                     style: Any?, composer: R.p, changed: Int, changed1: Int, default: Int) = composer.emit {
        Text(text, realModifier(if (default.isDefault(1)) null else modifier),
            color = if (default.isDefault(2)) Color.Unspecified else color(color),
            fontSize = if (default.isDefault(3)) TextUnit.Unspecified else textUnit(fontSize),
            fontWeight = if (default.isDefault(5)) null else fontWeight as FontWeight?,
            letterSpacing = if (default.isDefault(7)) TextUnit.Unspecified else textUnit(letterSpacing),
            textAlign = if (default.isDefault(9)) null else textAlign as TextAlign?,
            lineHeight = if (default.isDefault(10)) TextUnit.Unspecified else textUnit(lineHeight),
            overflow = if (default.isDefault(11)) TextOverflow.Clip else overflow(overflow),
            softWrap = default.isDefault(12) || softWrap,
            maxLines = if (default.isDefault(13)) Int.MAX_VALUE else maxLines,
            minLines = if (default.isDefault(14)) 1 else minLines,
            style = if (default.isDefault(16)) LocalTextStyle.current else style as? TextStyle ?: (style as J_2).real)
    }
}

object h0_2 {
    /** Icon(ImageVector, contentDescription, modifier, tint); the vector is a real one (A3 getters) or a q0.f_2. */
    @JvmStatic fun a(image: Any, description: String?, modifier: Modifier?, tint: Long, composer: R.p, changed: Int, default: Int) =
        composer.emit {
            Icon(if (image is q0.f_2) image.v else image as ImageVector, description, realModifier(if (default.isDefault(2)) null else modifier),
                if (default.isDefault(3)) LocalContentColor.current else color(tint))
        }
}

object q_2 {
    /** TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors); R8 dropped scrollBehavior. */
    @JvmStatic fun b(title: Any?, modifier: Modifier?, navigationIcon: Any?, actions: Any?, expandedHeight: Float,
                     windowInsets: Any?, colors: Any?, composer: R.p, changed: Int, default: Int) = composer.emit {
        TopAppBar(title = { content2(title) }, modifier = realModifier(if (default.isDefault(1)) null else modifier),
            navigationIcon = { if (!default.isDefault(2) && navigationIcon != null) content2(navigationIcon) },
            actions = { if (!default.isDefault(3) && actions != null) content3(actions, this) },
            expandedHeight = if (default.isDefault(4)) TopAppBarDefaults.TopAppBarExpandedHeight else Dp(expandedHeight),
            windowInsets = if (default.isDefault(5)) TopAppBarDefaults.windowInsets else windowInsets as WindowInsets,
            colors = if (default.isDefault(6)) TopAppBarDefaults.topAppBarColors() else colors as TopAppBarColors)
    }
}

object A0_2 {
    /** CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap), the indeterminate one. */
    @JvmStatic fun a(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int,
                     composer: R.p, changed: Int, default: Int) = composer.emit {
        CircularProgressIndicator(realModifier(if (default.isDefault(0)) null else modifier),
            if (default.isDefault(1)) ProgressIndicatorDefaults.circularColor else color(color),
            if (default.isDefault(2)) ProgressIndicatorDefaults.CircularStrokeWidth else Dp(strokeWidth),
            if (default.isDefault(3)) ProgressIndicatorDefaults.circularIndeterminateTrackColor else color(trackColor),
            if (default.isDefault(4)) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
            else if (strokeCap == 1) StrokeCap.Round else if (strokeCap == 2) StrokeCap.Square else StrokeCap.Butt)
    }
}

object s_2 {
    @JvmField val a = A.Q_2(ButtonDefaults.ContentPadding)

    /** ButtonDefaults.buttonColors(containerColor, contentColor, disabledContainerColor, disabledContentColor). */
    @JvmStatic fun a(container: Long, content: Long, disabledContainer: Long, disabledContent: Long, composer: R.p, default: Int): ButtonColors {
        fun c(bit: Int, v: Long) = if (default.isDefault(bit)) Color.Unspecified else color(v)
        return composer.compute { ButtonDefaults.buttonColors(c(0, container), c(1, content), c(2, disabledContainer), c(3, disabledContent)) }
    }

    /** ButtonDefaults.outlinedButtonColors(containerColor, contentColor); R8 dropped the disabled colours. */
    @JvmStatic fun e(container: Long, content: Long, composer: R.p, default: Int): ButtonColors {
        fun c(bit: Int, v: Long) = if (default.isDefault(bit)) Color.Unspecified else color(v)
        return composer.compute { ButtonDefaults.outlinedButtonColors(c(0, container), c(1, content)) }
    }
}

/** CardDefaults.cardColors(containerColor, contentColor); the disabled colours are left to their defaults. */
object CardBridge {
    @JvmStatic fun cardColors(container: Long, content: Long, composer: R.p, default: Int): CardColors {
        fun c(bit: Int, v: Long) = if (default.isDefault(bit)) Color.Unspecified else color(v)
        return composer.compute { CardDefaults.cardColors(c(0, container), c(1, content)) }
    }

    /** CardDefaults.cardElevation(defaultElevation) for an elevation made without a composer (O.F0_2.j). */
    @JvmStatic fun cardElevation(e: F0_2.Elevation, composer: R.p) =
        composer.compute { CardDefaults.cardElevation(defaultElevation = Dp(e.defaultElevation)) }
}

/** LocalColorScheme, read through MaterialTheme (the local itself is internal). */
object O_2 { @JvmField val a = R.X0_2 { M(MaterialTheme.colorScheme) } }

/** ColorScheme as the decompiled code reads it: fields in declaration order (h secondaryContainer, r surfaceVariant,
 *  s onSurfaceVariant, w_3 error, x onError, y errorContainer); s is read by hand-written Kotlin as a Color. */
class M(@JvmField val real: ColorScheme) {
    @JvmField val h = real.secondaryContainer.value.toLong()
    @JvmField val r = real.surfaceVariant.value.toLong()
    val s: Color = real.onSurfaceVariant
    @JvmField val w_3 = real.error.value.toLong()
    @JvmField val x = real.onError.value.toLong()
    @JvmField val y = real.errorContainer.value.toLong()
}

/** LocalTypography, read through MaterialTheme. */
object k1_2 { @JvmField val a = R.X0_2 { j1_2(MaterialTheme.typography) } }

/** Typography as the decompiled code reads it (declaration order): h titleMedium, l bodySmall, m labelLarge, n labelMedium;
 *  m is the one Java holds as L0.J_2, the others are read by Kotlin and handed to the Text adapter or the real Text. */
class j1_2(real: Typography) {
    @JvmField val h: TextStyle = real.titleMedium
    @JvmField val l: TextStyle = real.bodySmall
    @JvmField val m = J_2(real.labelLarge)
    @JvmField val n: TextStyle = real.labelMedium
}
