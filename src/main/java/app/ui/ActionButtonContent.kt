/*
 * Emits one of four content layouts into the composer given as the second argument, chosen by
 * variant. Variant 0 passes the label and, when showIcon is set, a forward-arrow vector. Variant 1
 * always passes a vector followed by the label, and showIcon picks which vector. Variant 2 and
 * every other value hand off to DownloadScreens.StatusMessage. Each vector is built from path
 * commands only on first use, then kept in a shared static slot (a5_2.a, J5_2.a, Q5_2.a) that
 * later calls and other instances reuse.
 */
package app.ui

import A3.J5_2
import A3.Q5_2
import A3.Z6
import A3.a5_2
import R.emit
import download.ui.DownloadScreens

/**
 * Works as a three-argument function so it can be passed where a content lambda is expected. The
 * label reaches every branch, while showIcon means something different in each variant.
 */
class ActionButtonContent(val variant: Int, val label: String, val showIcon: Boolean) :
    (Any?, Any?, Any?) -> Any? {

    /**
     * Sets variant to 0, which is the label-plus-optional-arrow layout.
     */
    constructor(label: String, showIcon: Boolean) : this(0, label, showIcon)

    override operator fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // This one base value is used for every sized element below, with 9, 20 and 8.
        val modifier = d0.l_2.a
        val composer = composerArg as R.p
        // The cast throws if the third argument is not a Number.
        val changed = (changedArg as Number).toInt()
        // Skip recomposition when nothing changed
        if ((changed and 0x11) == 16 && composer.B()) {
            // For example, changed = 16 gives 16 and 0x11 = 16, so the body is skipped if
            // composer.B() is also true. With changed = 17 the result is 17, so the body never
            // skips.
            composer.P()
            return Unit
        }
        when (variant) {
            0 -> {
                val fontSize = Z6.b(16)
                O.b1_2.b(label, null, 0L, fontSize, Q0.k_2.p, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 0, 131030)
                // Here showIcon decides whether the arrow appears at all. With false, only the
                // label is emitted.
                if (showIcon) {
                    A.c_2.a(composer, androidx.compose.foundation.layout.c_2.k(modifier, 9f))
                    // This static slot is null only until the first build. After that the path
                    // code below is skipped for the rest of the process.
                    var arrowForward = a5_2.a
                    if (arrowForward == null) {
                        // The eighth argument is true only here, in line with the AutoMirrored
                        // name. The other two icons pass false.
                        val builder = q0.e_2("AutoMirrored.Filled.ArrowForward", 24f, 24f, 24f, 24f, 0L, 0, true, 96)
                        val fill = k0.S_2(k0.u_2.b)
                        val path = I2.c_2(6)
                        path.k(12f, 4f)
                        path.j(-1.41f, 1.41f)
                        path.i(16.17f, 11f)
                        path.g(4f)
                        path.p(2f)
                        path.h(12.17f)
                        path.j(-5.58f, 5.59f)
                        path.i(12f, 20f)
                        path.j(8f, -8f)
                        path.b()
                        q0.e_2.a(builder, path.j_2, fill)
                        arrowForward = builder.b()
                        // Writing the vector back means later calls and other instances reuse it
                        // rather than rebuilding it.
                        a5_2.a = arrowForward
                    }
                    O.h0_2.a(arrowForward, null, androidx.compose.foundation.layout.c_2.k(modifier, 20f), 0L, composer, 432, 8)
                }
            }
            1 -> {
                var icon: q0.f_2?
                if (showIcon) {
                    icon = J5_2.a
                    if (icon == null) {
                        val builder = q0.e_2("Filled.PauseCircle", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val fill = k0.S_2(k0.u_2.b)
                        val path = I2.c_2(6)
                        path.k(12f, 2f)
                        path.c(6.48f, 2f, 2f, 6.48f, 2f, 12f)
                        path.m(4.48f, 10f, 10f, 10f)
                        path.m(10f, -4.48f, 10f, -10f)
                        path.l(17.52f, 2f, 12f, 2f)
                        path.b()
                        path.k(11f, 16f)
                        path.g(9f)
                        path.o(8f)
                        path.h(2f)
                        path.o(16f)
                        path.b()
                        path.k(15f, 16f)
                        path.h(-2f)
                        path.o(8f)
                        path.h(2f)
                        path.o(16f)
                        path.b()
                        q0.e_2.a(builder, path.j_2, fill)
                        icon = builder.b()
                        J5_2.a = icon
                    }
                } else {
                    icon = Q5_2.a
                    if (icon == null) {
                        val builder = q0.e_2("Filled.PowerSettingsNew", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                        val fill = k0.S_2(k0.u_2.b)
                        val path = I2.c_2(6)
                        path.k(13f, 3f)
                        path.h(-2f)
                        path.p(10f)
                        path.h(2f)
                        path.i(13f, 3f)
                        path.b()
                        path.k(17.83f, 5.17f)
                        path.j(-1.42f, 1.42f)
                        path.c(17.99f, 7.86f, 19f, 9.81f, 19f, 12f)
                        path.d(0f, 3.87f, -3.13f, 7f, -7f, 7f)
                        path.m(-7f, -3.13f, -7f, -7f)
                        path.d(0f, -2.19f, 1.01f, -4.14f, 2.58f, -5.42f)
                        path.i(6.17f, 5.17f)
                        path.c(4.23f, 6.82f, 3f, 9.26f, 3f, 12f)
                        path.d(0f, 4.97f, 4.03f, 9f, 9f, 9f)
                        path.m(9f, -4.03f, 9f, -9f)
                        path.d(0f, -2.74f, -1.23f, -5.18f, -3.17f, -6.83f)
                        path.b()
                        q0.e_2.a(builder, path.j_2, fill)
                        icon = builder.b()
                        Q5_2.a = icon
                    }
                }
                // The order is the icon first, then the 8-sized element from modifier, then the
                // label.
                O.h0_2.a(icon, null, null, 0L, composer, 48, 12)
                A.c_2.a(composer, androidx.compose.foundation.layout.c_2.k(modifier, 8f))
                O.b1_2.b(label, null, 0L, 0L, Q0.k_2.o, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
            }
            // Only variant 2 passes true as the third argument. Any unmatched value, such as 3 or
            // -1, falls to the else branch and passes false. In both calls showIcon goes first and
            // label second.
            2 -> composer.emit { DownloadScreens.StatusMessage(showIcon, label, true) }
            else -> composer.emit { DownloadScreens.StatusMessage(showIcon, label, false) }
        }
        return Unit
    }
}
