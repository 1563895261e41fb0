/*
 * Keeps every argument of one TextField call in read-only fields so that the same call can be made
 * again with only a Composer. Lambda<Unit>(2) gives it an arity of two, matching the Function2 it
 * implements. The call is rebuilt solely from the values captured at construction, including the
 * three flag words, and nothing in the class changes them afterwards.
 */
package app.ui.text

import app.collect.ComposableLambda
import app.colors.TextFieldColors
import app.keyboard.KeyboardOptions
import app.layout.BorderStroke
import app.layout.PaddingValues
import app.modifier.Modifier2
import app.runtime.ComposeUtils
import app.runtime.Composer
import app.style.TextStyle
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that re-invokes [TextField] with the captured arguments.
 */
class ParameterizedContentLambda(
    val value: String,
    val onValueChange: Function1<String, Unit>,
    val modifier: Modifier2,
    val enabled: Boolean,
    val textStyle: TextStyle,
    val label: ComposableLambda,
    val placeholder: ComposableLambda,
    val description: ComposableLambda,
    val helperText: ComposableLambda,
    val shape: TextFieldColors,
    val border: BorderStroke,
    val padding: PaddingValues,
    val singleLine: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val keyboardOptions: KeyboardOptions,
    val appearance: TextFieldAppearance,
    val `$flags`: Int,
    val `$flags1`: Int,
    val `$defaultFlags`: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    /**
     * The Int passed in here is never read, and only the nullable composer is forwarded, so the
     * flags for the repeated call come from the stored fields alone.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        // Arguments go across in declaration order. The or 1 sets the lowest bit of the first flag
        // word before updateChangedFlags, so a stored 4 is passed in as 5. The second word goes
        // through updateChangedFlags with no bit set, and $defaultFlags is passed as stored.
        TextField(
            this.value,
            this.onValueChange,
            this.modifier,
            this.enabled,
            this.textStyle,
            this.label,
            this.placeholder,
            this.description,
            this.helperText,
            this.shape,
            this.border,
            this.padding,
            this.singleLine,
            this.maxLines,
            this.minLines,
            this.keyboardOptions,
            this.appearance,
            composer,
            ComposeUtils.updateChangedFlags(this.`$flags` or 1),
            ComposeUtils.updateChangedFlags(this.`$flags1`),
            this.`$defaultFlags`
        )
    }
}
