/*
 * Keeps the arguments of one TextFieldCore call, including two flag words, so that the call can be
 * repeated later from a Composer and an Int, the same way ParameterizedContentLambda does for
 * TextField. Here only two flag words are stored, and both go through updateChangedFlags.
 */
package app.ui.text

import app.collect.ComposableLambda
import app.input.ImeAction
import app.runtime.ComposeUtils
import app.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Restart lambda that re-invokes [TextFieldCore] with the captured arguments.
 */
class SimpleContentLambda(
    val content: Function2<Composer, Int, Unit>,
    val colors: ComposableLambda,
    val textStyle: ComposableLambda,
    val shape: ComposableLambda,
    val border: ComposableLambda,
    val height: ComposableLambda,
    val extraContent: ComposableLambda,
    val extraPaddingStart: Boolean,
    val simpleActionSpot: Float,
    val forwardUnfocusedTimeout: Function1<String, Unit>,
    val textFieldOverlayVariant: ComposableLambda,
    val simpleSpot: ComposableLambda,
    val hideHint: ImeAction,
    val changed: Int,
    val `$default`: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {

    /**
     * The parameter i is ignored, and every argument except composer comes from a field captured
     * at construction.
     */
    override fun invoke(composer: Composer?, i: Int) {
        // The or 1 sets the lowest bit of changed before updateChangedFlags, so 6 becomes 7.
        // $default goes through updateChangedFlags with no bit set, unlike $defaultFlags in
        // ParameterizedContentLambda, which is passed unchanged.
        TextFieldCore(
            this.content,
            this.colors,
            this.textStyle,
            this.shape,
            this.border,
            this.height,
            this.extraContent,
            this.extraPaddingStart,
            this.simpleActionSpot,
            this.forwardUnfocusedTimeout,
            this.textFieldOverlayVariant,
            this.simpleSpot,
            this.hideHint,
            composer,
            ComposeUtils.updateChangedFlags(this.changed or 1),
            ComposeUtils.updateChangedFlags(this.`$default`)
        )
    }
}
