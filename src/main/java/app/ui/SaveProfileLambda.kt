/*
 * Supplies the pieces of a map-editing dialog, chosen by caseIndex, which all read or update the
 * same two state holders, mode and points. Case 0 shows a hint that follows the current mode and
 * whether any points exist. Case 1 lays out a column with an instruction and three delete-option
 * buttons. Cases 2, 3 and every other index each emit a single confirm, dismiss or cancel button.
 * Every click handler is a StateSetter over mode and points. It is created only when composer.K()
 * yields R.l_2.a; otherwise the object read back is reused.
 */
package app.ui

import androidx.compose.runtime.MutableState

/**
 * mode.value must hold a MapEditMode and points.value a List, because case 0 casts both and a
 * mismatch throws ClassCastException.
 */
class SaveProfileLambda(
    val mode: R.c0_2<*>,
    val points: R.c0_2<*>,
    val caseIndex: Int
) : Function2<Any?, Any?, Unit> {

    override fun invoke(o: Any?, o1: Any?) {
        val modifier = d0.l_2.a
        val empty = R.l_2.a

        // Unlike the three-argument lambdas, the test here masks o1 with 3. Only a result of 2,
        // together with composer.B() returning true, leads to composer.P(). o1 = 2 qualifies and
        // o1 = 3 does not.
        when (caseIndex) {

            0 -> {
                val composer = o as R.p
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // MOVE takes precedence over the point count, so in MOVE mode the drag hint
                    // shows even with no points. Otherwise an empty list gives the start-point
                    // hint, and one or more points give the add-and-close hint.
                    val text = if (mode.value as MapEditMode == MapEditMode.MOVE)
                        "Arrastra o pellizca para mover y acercar"
                    else if ((points.value as List<*>).isEmpty())
                        "Toca el mapa para marcar el punto inicial"
                    else
                        "Agrega puntos y toca el punto verde para cerrar"

                    val padded = androidx.compose.foundation.layout.b_2.i(modifier, 12f, 6f)
                    val style = (composer.k(O.k1_2.a) as O.j1_2).n
                    O.b1_2.b(
                        text, padded, 0L, 0L, Q0.k_2.n, 0L, null, 0L, 0, false, 0, 0,
                        style, composer, 196656, 0, 65500
                    )
                }
            }

            1 -> {
                val composer = o as R.p
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Column layout node emitted inline
                    val columnMeasurePolicy = A.t_2.a(A.h_2(6f), d0.b_2.l, composer, 6)
                    val keyHash = composer.P
                    val compositionLocalMap = composer.m()
                    val columnModifier = d0.a_2.d(composer, modifier)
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
                        "Elige exactamente qué información deseas borrar.", null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070
                    )

                    // Click handlers are remembered across recompositions
                    composer.U(-1886545554)
                    // composer.K() is compared by identity with R.l_2.a. Only on a match is a
                    // StateSetter created and handed to composer.e0; otherwise the object read
                    // back serves as the click handler.
                    var firstAction = composer.K()
                    if (firstAction === empty) {
                        // The three delete options share mode and points and differ only in the
                        // integer passed to StateSetter, which is 4, 5 and 6 in turn.
                        firstAction = StateSetter(mode, points, 4)
                        composer.e0(firstAction)
                    }
                    val onFirst = firstAction as Function0<Unit>
                    // composer.p(false) closes the composer.U(-1886545554) bracket before the
                    // button is emitted, so only the handler lookup sits inside it. The other two
                    // options repeat this with their own keys.
                    composer.p(false)
                    O.F0_2.h(
                        onFirst, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null, null, null,
                        StyleTokens.firstDeleteOptionContent, composer, 805306422, 508
                    )

                    composer.U(-1886534352)
                    var secondAction = composer.K()
                    if (secondAction === empty) {
                        secondAction = StateSetter(mode, points, 5)
                        composer.e0(secondAction)
                    }
                    val onSecond = secondAction as Function0<Unit>
                    composer.p(false)
                    O.F0_2.h(
                        onSecond, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null, null, null,
                        StyleTokens.secondDeleteOptionContent, composer, 805306422, 508
                    )

                    composer.U(-1886523160)
                    var thirdAction = composer.K()
                    if (thirdAction === empty) {
                        thirdAction = StateSetter(mode, points, 6)
                        composer.e0(thirdAction)
                    }
                    val onThird = thirdAction as Function0<Unit>
                    composer.p(false)
                    O.F0_2.h(
                        onThird, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null, null, null,
                        StyleTokens.thirdDeleteOptionContent, composer, 805306422, 508
                    )

                    composer.p(true)
                }
            }

            2 -> {
                val composer = o as R.p
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Cases 2, 3 and else each keep one handler under their own composer.U key,
                    // built with StateSetter third arguments 9, 10 and 11.
                    composer.U(-1645235139)
                    var action = composer.K()
                    if (action === empty) {
                        action = StateSetter(mode, points, 9)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Unit>
                    composer.p(false)
                    // The confirm button uses O.F0_2.g, while dismiss and cancel use O.F0_2.h, all
                    // with null as the second argument instead of a width modifier.
                    O.F0_2.g(
                        onClick, null, false, null, null, null, null,
                        StyleTokens.confirmButtonContent, composer, 805306374, 510
                    )
                }
            }

            3 -> {
                val composer = o as R.p
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    composer.U(-758642166)
                    var action = composer.K()
                    if (action === empty) {
                        action = StateSetter(mode, points, 10)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Unit>
                    composer.p(false)
                    O.F0_2.h(
                        onClick, null, false, null, null, null,
                        StyleTokens.dismissButtonContent, composer, 805306374, 510
                    )
                }
            }

            else -> {
                // Every caseIndex other than 0 to 3, negatives included, lands here.
                val composer = o as R.p
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    composer.U(-758584098)
                    var action = composer.K()
                    if (action === empty) {
                        action = StateSetter(mode, points, 11)
                        composer.e0(action)
                    }
                    val onClick = action as Function0<Unit>
                    composer.p(false)
                    O.F0_2.h(
                        onClick, null, false, null, null, null,
                        StyleTokens.cancelButtonContent, composer, 805306374, 510
                    )
                }
            }
        }
    }
}
