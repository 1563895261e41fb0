/*
 * Supplies the content of thirty buttons and one read-only card as a single three-argument
 * function, with the behaviour chosen by an integer index. The companion object keeps one shared
 * instance for each index from 0 to 29. invoke ignores its first argument, casts the second to the
 * composer and the third to a change-flags integer, then dispatches on the index. Most indices
 * emit one Spanish text through the label helper. Indices 7, 10, 11 and 12 add an icon before the
 * text, while 28 assembles a row holding an icon and a two-line column step by step.
 */
package app.ui

/**
 * Composable contents for the app's buttons and the read-only diagnostic card,
 * selected by [index].
 */
class ComposeButtonLambdas(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each field is built once, so every caller referring to the same field shares one instance.
     * Index 29 has no branch of its own and reaches the else branch, as would any value outside 0
     * to 28.
     */
    companion object {
        @JvmField val cancelOutlinedButton = ComposeButtonLambdas(0)
        @JvmField val closeTextButton = ComposeButtonLambdas(1)
        @JvmField val updateGpsButton = ComposeButtonLambdas(2)
        @JvmField val undoOutlinedButton = ComposeButtonLambdas(3)
        @JvmField val clearOutlinedButton = ComposeButtonLambdas(4)
        @JvmField val cancelOutlinedButtonAlt = ComposeButtonLambdas(5)
        @JvmField val deleteTextButton = ComposeButtonLambdas(6)
        @JvmField val closeEnrutaBotButton = ComposeButtonLambdas(7)
        @JvmField val updateLaterButton = ComposeButtonLambdas(8)
        @JvmField val notNowTextButton = ComposeButtonLambdas(9)
        @JvmField val adjustPinOutlinedButton = ComposeButtonLambdas(10)
        @JvmField val findWithGooglePlacesButton = ComposeButtonLambdas(11)
        @JvmField val adjustPinMapOutlinedButton = ComposeButtonLambdas(12)
        @JvmField val pickupOutlinedButton = ComposeButtonLambdas(13)
        @JvmField val deliveryOutlinedButton = ComposeButtonLambdas(14)
        @JvmField val cancelOutlinedButton2 = ComposeButtonLambdas(15)
        @JvmField val editTextButton = ComposeButtonLambdas(16)
        @JvmField val eliminateButton = ComposeButtonLambdas(17)
        @JvmField val cancelTextButton2 = ComposeButtonLambdas(18)
        @JvmField val enableGpsButton = ComposeButtonLambdas(19)
        @JvmField val useAsOriginButton = ComposeButtonLambdas(20)
        @JvmField val useAsDestinationButton = ComposeButtonLambdas(21)
        @JvmField val discardOutlinedButton = ComposeButtonLambdas(22)
        @JvmField val notNowTextButton2 = ComposeButtonLambdas(23)
        @JvmField val saveMainOrderButton = ComposeButtonLambdas(24)
        @JvmField val openGoogleMapsRouteButton = ComposeButtonLambdas(25)
        @JvmField val backOutlinedButton = ComposeButtonLambdas(26)
        @JvmField val finishAndClearOrderButton = ComposeButtonLambdas(27)
        @JvmField val readOnlyDiagnosticCard = ComposeButtonLambdas(28)
        @JvmField val openAccessibilitySettingsButton = ComposeButtonLambdas(29)
    }

    // Emits a plain text label, or skips when the composer may reuse the previous output.
    private fun label(text: String, composer: R.p, changed: Int) {
        // The mask 0x11 keeps bits 0 and 4, so only bit 4 set with bit 0 clear passes: changed=16
        // gives 16, while changed=17 gives 17 and changed=0 gives 0. When the mask fails, &&
        // short-circuits, composer.B() is never called and the text is always emitted.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.P()
        } else {
            // Apart from the text and the composer, every argument is null, zero or false, with 6
            // and 131070 as the trailing integers.
            O.b1_2.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        // This base modifier is read on every call, but only branches 7, 10 to 12 and 28 use it.
        val modifier = d0.l_2.a
        // A wrong argument type throws ClassCastException here or on the next line; p3 may be any
        // Number and is truncated to Int.
        val composer = p2 as R.p
        val changed = (p3 as Number).toInt()
        when (index) {
            // Indices 0, 5, 15 and 18 all produce the same "Cancelar" text, and 9 and 23 both
            // produce "Ahora no".
            0 -> label("Cancelar", composer, changed)
            1 -> label("Cerrar", composer, changed)
            2 -> label("Actualizar GPS", composer, changed)
            3 -> label("Deshacer", composer, changed)
            4 -> label("Limpiar", composer, changed)
            5 -> label("Cancelar", composer, changed)
            6 -> label("Borrar", composer, changed)
            7 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // Build the exit icon once and cache it
                    var exitIcon = A3.c5_2.a
                    if (exitIcon == null) {
                        // The builder is named "AutoMirrored.Filled.ExitToApp" and given 24 for
                        // each of its four size values.
                        val builder = q0.e_2("AutoMirrored.Filled.ExitToApp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                        val emptyPathList = q0.I_2.a
                        val fill = k0.S_2(k0.u_2.b)
                        val path = I2.c_2(6)
                        // The commands form two subpaths, each ended by path.b(), all within the
                        // 24-unit box set above.
                        path.k(10.09f, 15.59f)
                        path.i(11.5f, 17.0f)
                        path.j(5.0f, -5.0f)
                        path.j(-5.0f, -5.0f)
                        path.j(-1.41f, 1.41f)
                        path.i(12.67f, 11.0f)
                        path.g(3.0f)
                        path.p(2.0f)
                        path.h(9.67f)
                        path.j(-2.58f, 2.59f)
                        path.b()
                        path.k(19.0f, 3.0f)
                        path.g(5.0f)
                        path.d(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.p(4.0f)
                        path.h(2.0f)
                        path.o(5.0f)
                        path.h(14.0f)
                        path.p(14.0f)
                        path.g(5.0f)
                        path.p(-4.0f)
                        path.g(3.0f)
                        path.p(4.0f)
                        path.d(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.h(14.0f)
                        path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.o(5.0f)
                        path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.b()
                        // The finished path and the fill are added to the builder before
                        // builder.b() produces the vector, which is then stored so the block does
                        // not run again.
                        q0.e_2.a(builder, path.j_2, fill)
                        exitIcon = builder.b()
                        A3.c5_2.a = exitIcon
                    }
                    O.h0_2.a(exitIcon, null, null, 0L, composer, 48, 12)
                    A.c_2.a(composer, androidx.compose.foundation.layout.c_2.k(modifier, 8))
                    // Unlike label, this text call passes Q0.k_2.o as its fifth argument and uses
                    // 196614 and 131038 as the trailing integers.
                    O.b1_2.b("Cerrar ENRUTA BOT", null, 0L, 0L, Q0.k_2.o, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        196614, 0, 131038)
                }
            }
            8 -> label("Actualizar después", composer, changed)
            9 -> label("Ahora no", composer, changed)
            // Branches 10 and 12 produce identical output: the A3.t5_2 icon, an element built from
            // the base modifier with 8, and the same text.
            10 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(A3.t5_2.a(), null, null, 0L, composer, 48, 12)
                    A.c_2.a(composer, androidx.compose.foundation.layout.c_2.k(modifier, 8))
                    // Passing 0 as changed makes the mask yield 0, not 16, so the nested text is
                    // always emitted once this branch has decided to draw.
                    label("Ajustar pin en mapa", composer, 0)
                }
            }
            // Branch 11 has the same shape as 10 but uses the A3.S5_2 icon and its own text.
            11 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(A3.S5_2.a(), null, null, 0L, composer, 48, 12)
                    A.c_2.a(composer, androidx.compose.foundation.layout.c_2.k(modifier, 8))
                    label("Buscar con Google Places", composer, 0)
                }
            }
            12 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(A3.t5_2.a(), null, null, 0L, composer, 48, 12)
                    A.c_2.a(composer, androidx.compose.foundation.layout.c_2.k(modifier, 8))
                    label("Ajustar pin en mapa", composer, 0)
                }
            }
            13 -> label("Recogida", composer, changed)
            14 -> label("Entrega", composer, changed)
            15 -> label("Cancelar", composer, changed)
            16 -> label("Editar", composer, changed)
            17 -> label("Eliminar", composer, changed)
            18 -> label("Cancelar", composer, changed)
            19 -> label("Encender GPS", composer, changed)
            20 -> label("Usar como origen", composer, changed)
            21 -> label("Usar como destino", composer, changed)
            22 -> label("Descartar", composer, changed)
            23 -> label("Ahora no", composer, changed)
            24 -> label("Guardar pedido principal", composer, changed)
            25 -> label("Abrir ruta en Google Maps", composer, changed)
            26 -> label("Volver", composer, changed)
            27 -> label("Finalizar y limpiar pedido", composer, changed)
            28 -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // Row: icon followed by a column of two texts
                    val paddedModifier = androidx.compose.foundation.layout.b_2.h(modifier, 16)
                    val arrangement = A.k_2.a
                    // The row's policy is built from A.h_2(10) and d0.b_2.k, with 54 as the flags.
                    val rowPolicy = A.Y_2.a(A.h_2(10), d0.b_2.k, composer, 54)
                    // The key hash and locals are read before the node is opened so they can be
                    // written into it afterwards.
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = d0.a_2.d(composer, paddedModifier)
                    val nodeFactory = C0.j.b
                    composer.Y()
                    // When composer.O is set, a new node comes from nodeFactory; otherwise h0() is
                    // called instead.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val setMeasurePolicy = C0.j.e
                    R.d_2.B(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = C0.j.d
                    R.d_2.B(composer, rowLocals, setLocals)
                    val setKeyHash = C0.j.f
                    // The key-hash setter runs only for a new node or when K() differs from the
                    // hash read earlier, so an unchanged hash is not written again.
                    if (composer.O || composer.K() != rowKeyHash) {
                        androidx.recyclerview.widget.j.t(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = C0.j.c
                    R.d_2.B(composer, rowModifier, setModifier)
                    // The icon is emitted inside the row before the column starts, which places it
                    // first in the row.
                    O.h0_2.a(A3.G5_2.a(), null, null, 0L, composer, 48, 12)

                    // The column repeats the row's setup steps with its own policy, reusing the
                    // node factory and setters, and opens while the row is still open.
                    val columnPolicy = A.t_2.a(A.k_2.c, d0.b_2.l, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = d0.a_2.d(composer, modifier)
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    R.d_2.B(composer, columnPolicy, setMeasurePolicy)
                    R.d_2.B(composer, columnLocals, setLocals)
                    if (composer.O || composer.K() != columnKeyHash) {
                        androidx.recyclerview.widget.j.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    R.d_2.B(composer, columnModifier, setModifier)
                    O.b1_2.b("Diagnóstico de solo lectura", null, 0L, 0L, Q0.k_2.o, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 196614, 0, 131038)
                    // This line's style is read from composer.k(O.k1_2.a), cast to O.j1_2 and
                    // taken from its l field; any other type throws. Its last integer is 65534
                    // rather than 131038.
                    O.b1_2.b("La lectura y la automatización se administran desde ENRUTA principal.", null, 0L,
                        0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(O.k1_2.a) as O.j1_2).l, composer, 6, 0, 65534)
                    // The two p(true) calls pair with the two Y() calls: the first closes the
                    // column and the second closes the row, so their number must match any added
                    // nesting.
                    composer.p(true)
                    composer.p(true)
                }
            }
            else -> label("Abrir ajustes de Accesibilidad", composer, changed)
        }
        // Unit is returned for every index, including the skipped paths.
        return Unit
    }
}
