/*
 * Renders one of four audit-report pieces chosen by caseIndex, all built from the same list of
 * RouteAuditRecord events. Case 0 hands the events to AppActions.AuditSummary, and any index other
 * than 0, 1 or 2 hands them to AppActions.AuditEventList. Case 1 builds a column of three texts
 * ending with the newest event time. Case 2 passes a fresh AuditSectionLambda with caseIndex 1 as
 * content to O.F0_2.c, so case 1 is reached through case 2. In every case p2 must be an R.p and p3
 * a Number, or the casts throw.
 */
package app.ui

import app.delivery.RouteAuditRecord

class AuditSectionLambda(
    val caseIndex: Int,
    val events: List<RouteAuditRecord>
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ) {
        val modifier = d0.l_2.a

        // Each branch first masks p3 with 0x11, and calls only composer.P() when the result is
        // exactly 16 and composer.B() returns true. For p3 = 16 the mask gives 16 and the test
        // depends on B(). For p3 = 17 it gives 17 and the content is emitted.
        when (caseIndex) {

            0 -> {
                val composer = p2 as R.p
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    AppActions.AuditSummary(events, composer, 0)
                }
            }

            1 -> {
                val composer = p2 as R.p
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(modifier, 16f)

                    // Column layout node emitted inline
                    val columnMeasurePolicy = A.t_2.a(A.h_2(5f), d0.b_2.l, composer, 6)
                    // keyHash is read from composer.P before the node calls and compared with
                    // composer.K() below. The j.t call runs only when composer.O is true or the
                    // two values differ.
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

                    val typography = O.k1_2.a
                    O.b1_2.b(
                        "Auditoría multipedido disponible", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, (composer.k(typography) as O.j1_2).h, composer, 6, 0, 65534
                    )

                    O.b1_2.b(
                        "El informe registra si el pedido entró a la ruta, el orden exacto de sus paradas, el desvío estimado, cada cambio manual o automático y la confirmación del guardado local.",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(typography) as O.j1_2).l, composer, 6, 0,
                        65534
                    )

                    // maxOf throws NoSuchElementException when events is empty, so this case needs
                    // at least one record. For timestamps 1000, 5000 and 3000 it picks 5000 for
                    // formatTimestamp.
                    val latest = events.maxOf { it.timestampMillis }
                    O.b1_2.b(
                        "Último evento: " + AppActions.formatTimestamp(latest), null, 0L, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, (composer.k(O.k1_2.a) as O.j1_2).n, composer, 0, 0, 65534
                    )

                    // All three texts are emitted after composer.Y() above and before this call,
                    // so new children of the column belong between the two.
                    composer.p(true)
                }
            }

            2 -> {
                val composer = p2 as R.p
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    O.F0_2.c(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        null,
                        O.F0_2.i(
                            (composer.k(O.O_2.a) as O.M).h,
                            0L,
                            composer,
                            0,
                            14
                        ),
                        null,
                        null,
                        Z.f_2.c(
                            1783794226,
                            AuditSectionLambda(1, events),
                            composer
                        ),
                        composer,
                        196614,
                        26
                    )
                }
            }

            else -> {
                val composer = p2 as R.p
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    AppActions.AuditEventList(events, composer, 0)
                }
            }
        }

    }


}
