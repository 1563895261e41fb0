/*
 * Draws one of thirty small pieces of screen content, picked by the index stored in each instance:
 * vector icons, single text labels, or a column holding a title and a subtitle. invoke receives an
 * untyped composer and change flags, casts them, and runs the branch for its index. Each branch
 * first tests the flags and may skip drawing. Two icons are built on first use and cached in
 * static fields of O5_2 and Y5_2. The companion holds one shared instance per index, and any index
 * past 28 falls into the final else branch.
 */
package app.ui

import A3.E5_2
import A3.F5_2
import A3.O5_2
import A3.Y5_2
import A3.Z4_2
import A3.s5_2
import A3.y5

/**
 * index is fixed at construction and is the only state, so an instance always draws the same
 * piece. Negative or out-of-range values are not rejected; they reach the else branch.
 */
class ScreenContentLambda(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * rawComposer must be an R.p and changed must be a Number, or the cast in the chosen branch
     * throws ClassCastException. The return value is always Unit.
     */
    override fun invoke(rawComposer: Any?, changed: Any?): Any? {
        // alignment and modifier are read for every index, but only the column branches 10, 15 and
        // 25 use them.
        val alignment = d0.b_2.l
        val modifier = d0.l_2.a
        // Each branch skips its content when the composer reports nothing changed
        when (index) {
            // Index 0 and index 2 make the identical E5_2 call with a null second argument.
            0 -> {
                val composer = rawComposer as R.p
                // Only the low two bits of changed count. For changed = 6, 6 and 3 = 2, so drawing
                // is skipped when B() also returns true. For changed = 1 or 7 the result is 1 or
                // 3, and the content is always drawn.
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(E5_2.a(), null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            1 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Builds the icon once and caches it
                    var icon = O5_2.a
                    // O5_2.a is a static field, so only the first call that finds it null builds
                    // the icon. Every later instance with index 1 reuses that object, which means
                    // edits to the path below only show up once the process has restarted.
                    if (icon == null) {
                        // The values later passed to k() and i() all lie between 1 and 21, inside
                        // the 24.0f sizes given here.
                        val builder = q0.e_2("Filled.PhoneAndroid", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = k0.S_2(k0.u_2.b)
                        // The calls below fall into three groups, and each group ends with b().
                        // Only after the last group is path.j_2 added to the builder, together
                        // with the fill created above.
                        val path = I2.c_2(6)
                        path.k(16.0f, 1.0f)
                        path.i(8.0f, 1.0f)
                        path.c(6.34f, 1.0f, 5.0f, 2.34f, 5.0f, 4.0f)
                        path.p(16.0f)
                        path.d(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                        path.h(8.0f)
                        path.d(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
                        path.i(19.0f, 4.0f)
                        path.d(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                        path.b()
                        path.k(14.0f, 21.0f)
                        path.h(-4.0f)
                        path.p(-1.0f)
                        path.h(4.0f)
                        path.p(1.0f)
                        path.b()
                        path.k(17.25f, 18.0f)
                        path.i(6.75f, 18.0f)
                        path.i(6.75f, 4.0f)
                        path.h(10.5f)
                        path.p(14.0f)
                        path.b()
                        // q0.e_2.a receives the builder, the finished path.j_2 and the fill.
                        // builder.b() then yields the icon, which is stored before it is drawn.
                        q0.e_2.a(builder, path.j_2, fill)
                        icon = builder.b()
                        O5_2.a = icon
                    }
                    O.h0_2.a(icon, null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            2 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(E5_2.a(), null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            3 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Text branches 3, 4, 7, 8, 9, 12, 13, 14, 19, 21, 22 and 24 differ only in
                    // their string. A new label needs only a new index and this same call with its
                    // text.
                    O.b1_2.b("Punto de entrega", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            4 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("Notas (opcional)", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            5 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Builds the icon once and caches it
                    var icon = Y5_2.a
                    // Y5_2.a is a separate cache from O5_2.a. If one field served both icons,
                    // whichever icon was built first would appear in both branches.
                    if (icon == null) {
                        val builder = q0.e_2("Filled.Warning", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = k0.S_2(k0.u_2.b)
                        val path = I2.c_2(6)
                        // The path again has three groups, each ended by b(), before it is added
                        // to the builder.
                        path.k(1.0f, 21.0f)
                        path.h(22.0f)
                        path.i(12.0f, 2.0f)
                        path.i(1.0f, 21.0f)
                        path.b()
                        path.k(13.0f, 18.0f)
                        path.h(-2.0f)
                        path.p(-2.0f)
                        path.h(2.0f)
                        path.p(2.0f)
                        path.b()
                        path.k(13.0f, 14.0f)
                        path.h(-2.0f)
                        path.p(-4.0f)
                        path.h(2.0f)
                        path.p(4.0f)
                        path.b()
                        q0.e_2.a(builder, path.j_2, fill)
                        // builder.b() runs once per process for this icon, and its result is
                        // published to Y5_2.a before it is drawn.
                        icon = builder.b()
                        Y5_2.a = icon
                    }
                    O.h0_2.a(icon, null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            6 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Icon branches 6, 11, 16, 18, 20, 26, 27 and the else branch pass text as the
                    // second argument. Branches 0, 1, 2, 5, 17 and 28 pass null there.
                    O.h0_2.a(s5_2.a(), "Eliminar pedido", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            7 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("Ubicación pendiente", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            8 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("Solo se eliminará este pedido de la ruta activa.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            9 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("Sin este permiso no podremos medir correctamente la recogida ni proteger el seguimiento GPS de los pedidos activos.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            10 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Column holding a title and a subtitle
                    val measurePolicy = A.t_2.a(A.k_2.c, alignment, composer, 0)
                    // composer.P read as a property is a different member from the P() call used
                    // by the skip check.
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    // The modifier is materialized against this composer using the d0.l_2.a value
                    // read at the top of invoke.
                    val materializedModifier = d0.a_2.d(composer, modifier)
                    val nodeFactory = C0.j.b
                    composer.Y()
                    // composer.O selects the branch. When it is true, the node factory is passed
                    // to l(). Otherwise h0() is called and the factory goes unused.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    // The R.d_2.B calls pair each value with its own C0.j field: the policy with
                    // e, the local map with d and the modifier with c. The key hash goes through
                    // j.t with C0.j.f instead.
                    R.d_2.B(composer, measurePolicy, C0.j.e)
                    R.d_2.B(composer, localMap, C0.j.d)
                    val setKeyHash = C0.j.f
                    // The hash is written when O is true or when K() no longer equals the hash
                    // captured above. For example, if O is false and K() returns that same hash,
                    // the write is skipped.
                    if (composer.O || composer.K() != compositeKeyHash) {
                        androidx.recyclerview.widget.j.t(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    R.d_2.B(composer, materializedModifier, C0.j.c)
                    // Both texts come after the setup writes and before p(true). New rows for this
                    // column belong in the same place.
                    O.b1_2.b("Ruta multipedido", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    // The subtitle differs from the title only in the n value read through
                    // composer.k(O.k1_2.a) and in its last integer: 65534 instead of 131070, two
                    // numbers that differ by the single bit 65536.
                    O.b1_2.b("Planificación y orden de paradas", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(O.k1_2.a) as O.j1_2).n, composer, 6, 0, 65534)
                    composer.p(true)
                }
                return Unit
            }
            11 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Indexes 11, 16, 18 and 26 make the identical Z4_2 call with "Volver", so all
                    // four companion fields draw the same thing.
                    O.h0_2.a(Z4_2.a(), "Volver", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            12 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("Origen del pedido principal", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            13 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("Destino del pedido principal", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            14 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("Notas opcionales: tamaño, comida, frágil…", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            15 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Column holding a title and a subtitle
                    val measurePolicy = A.t_2.a(A.k_2.c, alignment, composer, 0)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = d0.a_2.d(composer, modifier)
                    val nodeFactory = C0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    R.d_2.B(composer, measurePolicy, C0.j.e)
                    R.d_2.B(composer, localMap, C0.j.d)
                    val setKeyHash = C0.j.f
                    if (composer.O || composer.K() != compositeKeyHash) {
                        androidx.recyclerview.widget.j.t(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    R.d_2.B(composer, materializedModifier, C0.j.c)
                    O.b1_2.b("Diagnóstico de lectura", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    O.b1_2.b("Estado técnico en tiempo real", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(O.k1_2.a) as O.j1_2).n, composer, 6, 0, 65534)
                    composer.p(true)
                }
                return Unit
            }
            16 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(Z4_2.a(), "Volver", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            17 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(F5_2.a(), null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            18 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(Z4_2.a(), "Volver", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            19 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("Enciende el GPS", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            20 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Only this branch reads a value through composer.k(O.O_2.a). It passes that
                    // value's w_3 where the other icon branches pass 0L, and it ends with 4
                    // instead of 12.
                    O.h0_2.a(s5_2.a(), "Eliminar este reporte", null, (composer.k(O.O_2.a) as O.M).w_3, composer, 48, 4)
                }
                return Unit
            }
            21 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("¿Eliminar este reporte?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            22 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("El permiso ya está listo, pero la ubicación del teléfono está apagada. Mantenla encendida mientras trabajas para evaluar y registrar los pedidos.", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            23 -> {
                // Index 23 still casts and checks the flags, but it emits nothing in either case,
                // so emptyContent draws no content.
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                }
                return Unit
            }
            24 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.b1_2.b("¿Qué deseas limpiar?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
                return Unit
            }
            25 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Column holding a title and a subtitle
                    val measurePolicy = A.t_2.a(A.k_2.c, alignment, composer, 0)
                    val compositeKeyHash = composer.P
                    val localMap = composer.m()
                    val materializedModifier = d0.a_2.d(composer, modifier)
                    val nodeFactory = C0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    R.d_2.B(composer, measurePolicy, C0.j.e)
                    R.d_2.B(composer, localMap, C0.j.d)
                    val setKeyHash = C0.j.f
                    if (composer.O || composer.K() != compositeKeyHash) {
                        androidx.recyclerview.widget.j.t(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    R.d_2.B(composer, materializedModifier, C0.j.c)
                    O.b1_2.b("Decisiones y diagnóstico", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                    O.b1_2.b("Actividad automática y soporte técnico", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (composer.k(O.k1_2.a) as O.j1_2).n, composer, 6, 0, 65534)
                    composer.p(true)
                }
                return Unit
            }
            26 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(Z4_2.a(), "Volver", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            27 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(s5_2.a(), "Borrar historial", null, 0L, composer, 48, 12)
                }
                return Unit
            }
            28 -> {
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(y5.a(), null, null, 0L, composer, 48, 12)
                }
                return Unit
            }
            else -> {
                // This branch is reached by index 29 and by any index outside 0..28. For example,
                // ScreenContentLambda(-1) or ScreenContentLambda(30) also makes the Z4_2 call with
                // "Volver sin guardar".
                val composer = rawComposer as R.p
                if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    O.h0_2.a(Z4_2.a(), "Volver sin guardar", null, 0L, composer, 48, 12)
                }
                return Unit
            }
        }
    }

    /**
     * The companion holds one shared instance per index, created when it is first initialised.
     * Each field's number selects its branch in invoke, so renumbering a field or a when case
     * changes what that field draws.
     */
    companion object {
        @JvmField val orderIcon: ScreenContentLambda = ScreenContentLambda(0)
        @JvmField val phoneIcon: ScreenContentLambda = ScreenContentLambda(1)
        @JvmField val secondOrderIcon: ScreenContentLambda = ScreenContentLambda(2)
        @JvmField val deliveryPointLabel: ScreenContentLambda = ScreenContentLambda(3)
        @JvmField val notesLabel: ScreenContentLambda = ScreenContentLambda(4)
        @JvmField val warningIcon: ScreenContentLambda = ScreenContentLambda(5)
        @JvmField val deleteOrderIcon: ScreenContentLambda = ScreenContentLambda(6)
        @JvmField val pendingLocationText: ScreenContentLambda = ScreenContentLambda(7)
        @JvmField val removeFromRouteText: ScreenContentLambda = ScreenContentLambda(8)
        @JvmField val permissionRationaleText: ScreenContentLambda = ScreenContentLambda(9)
        @JvmField val multiOrderRouteTitle: ScreenContentLambda = ScreenContentLambda(10)
        @JvmField val backToListIcon: ScreenContentLambda = ScreenContentLambda(11)
        @JvmField val mainOriginLabel: ScreenContentLambda = ScreenContentLambda(12)
        @JvmField val mainDestinationLabel: ScreenContentLambda = ScreenContentLambda(13)
        @JvmField val optionalNotesPlaceholder: ScreenContentLambda = ScreenContentLambda(14)
        @JvmField val readingDiagnosticsTitle: ScreenContentLambda = ScreenContentLambda(15)
        @JvmField val backToMapIcon: ScreenContentLambda = ScreenContentLambda(16)
        @JvmField val secondaryIcon: ScreenContentLambda = ScreenContentLambda(17)
        @JvmField val settingsBackIcon: ScreenContentLambda = ScreenContentLambda(18)
        @JvmField val enableGpsText: ScreenContentLambda = ScreenContentLambda(19)
        @JvmField val deleteReportIcon: ScreenContentLambda = ScreenContentLambda(20)
        @JvmField val deleteReportQuestion: ScreenContentLambda = ScreenContentLambda(21)
        @JvmField val locationOffText: ScreenContentLambda = ScreenContentLambda(22)
        /**
         * emptyContent uses index 23, the only branch that emits nothing.
         */
        @JvmField val emptyContent: ScreenContentLambda = ScreenContentLambda(23)
        @JvmField val clearQuestion: ScreenContentLambda = ScreenContentLambda(24)
        @JvmField val decisionsTitle: ScreenContentLambda = ScreenContentLambda(25)
        @JvmField val decisionsBackIcon: ScreenContentLambda = ScreenContentLambda(26)
        @JvmField val clearHistoryIcon: ScreenContentLambda = ScreenContentLambda(27)
        @JvmField val historyIcon: ScreenContentLambda = ScreenContentLambda(28)
        /**
         * discardChangesIcon uses index 29, which has no case of its own and is handled by the
         * else branch.
         */
        @JvmField val discardChangesIcon: ScreenContentLambda = ScreenContentLambda(29)
    }
}
