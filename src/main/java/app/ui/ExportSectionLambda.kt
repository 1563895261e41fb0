/*
 * Builds an export-and-support section whose form depends on caseIndex. Any caseIndex other than 0
 * emits O.F0_2.c and gives it, through Z.f_2.c, a copy of this object with the same fields and
 * caseIndex 0. That copy lays out a column with a heading, export, share and support buttons, and
 * an optional extra button. Whether export and share are enabled is derived from entries,
 * pendingMarkers and sharedFiles, and each button is handed its own callback field unchanged.
 */
package app.ui

/**
 * Holds everything both cases need, so the outer case can rebuild itself with caseIndex 0 without
 * other input. entries and sharedFiles are read only for emptiness.
 */
class ExportSectionLambda(
    val entries: List<*>,
    val pendingMarkers: Int,
    val onExport: Function0<Unit>,
    val sharedFiles: List<*>,
    val onShare: Function0<Unit>,
    val onSupport: Function0<Unit>,
    val actionHidden: Boolean,
    val onAction: Function0<Unit>,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val modifier = d0.l_2.a

        when (caseIndex) {
            0 -> {
                val composer = p2 as R.p
                val changed = (p3 as Number).toInt()
                // Both branches use the same test: changed masked with 0x11 must equal 16 and
                // composer.B() must return true before composer.P() stands in for the content. For
                // changed = 1 the mask gives 1 and the content is emitted.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(modifier, 14f)

                    // Column layout node emitted inline
                    val columnMeasurePolicy = A.t_2.a(A.h_2(8f), d0.b_2.l, composer, 6)
                    val keyHash = composer.P
                    val compositionLocalMap = composer.m()
                    val columnModifier = d0.a_2.d(composer, paddedModifier)
                    val nodeFactory = C0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    R.d_2.B(composer, columnMeasurePolicy, C0.j.e)
                    R.d_2.B(composer, compositionLocalMap, C0.j.d)
                    val setKeyHash = C0.j.f
                    if (composer.O || composer.K() != keyHash) {
                        androidx.recyclerview.widget.j.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    R.d_2.B(composer, columnModifier, C0.j.c)

                    O.b1_2.b(
                        "Exportar y soporte", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.k(O.k1_2.a) as O.j1_2).h, composer, 6, 0, 65534
                    )

                    // Either source enables export. With entries empty and pendingMarkers = 2 the
                    // result is true. It is false only when entries is empty and pendingMarkers is
                    // 0 or below.
                    val canExport = !entries.isEmpty() || pendingMarkers > 0
                    O.F0_2.b(
                        onExport, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), canExport,
                        null, null, null, null, null,
                        StyleTokens.exportButtonContent, composer, 805306416, 504
                    )

                    // Share depends only on sharedFiles; entries and pendingMarkers have no effect
                    // on it.
                    val canShare = !sharedFiles.isEmpty()
                    O.F0_2.g(
                        onShare, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), canShare,
                        null, null, null, null,
                        StyleTokens.shareButtonContent, composer, 805306416, 504
                    )

                    O.F0_2.g(
                        onSupport, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false,
                        null, null, null, null,
                        StyleTokens.supportButtonContent, composer, 805306416, 508
                    )

                    // The if sits between composer.U(-1739541547) and composer.p(false), and the
                    // column's composer.p(true) follows both. So the extra button, emitted only
                    // when actionHidden is false, lands inside the column.
                    composer.U(-1739541547)
                    if (!actionHidden) {
                        O.F0_2.h(
                            onAction, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false,
                            null, null, null,
                            StyleTokens.optionalActionButtonContent, composer, 805306416, 508
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }

            else -> {
                val composer = p2 as R.p
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    O.F0_2.c(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        null,
                        null,
                        null,
                        null,
                        Z.f_2.c(
                            -35661010,
                            ExportSectionLambda(
                                entries,
                                pendingMarkers,
                                onExport,
                                sharedFiles,
                                onShare,
                                onSupport,
                                actionHidden,
                                onAction,
                                0,
                            ),
                            composer,
                        ),
                        composer,
                        196614,
                        30,
                    )
                }
            }
        }
    }
}
