/*
 * Renders the home screen body as one vertical column inside the padding passed to invoke: an
 * optional context card, the status card, the caller's automation card, an optional read-only
 * notice, the summary card, a header, up to three rows of quick action cards and an optional
 * outlined button. Every value the content needs is fixed at construction in public fields. invoke
 * receives only the padding, the composer and the change flags, and copies fields into locals as
 * it goes. readOnly is the main switch: it hides the context card, the route card, the third row
 * and the button, shows the notice, and changes several subtitles. Each U(key) call is matched by
 * a p(false) on every path, and each Y() is matched by a p(true) after its children, so added or
 * removed children must keep these pairs balanced.
 */
package app.ui

import A3.V5_2
import A3.W5_2
import A3.Y4_2
import A3.b5_2
import A3.l5_2
import A3.m5
import A3.n5_2
import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.delivery.LicenseState
import app.delivery.HomeState

/**
 * Scaffold content of the home screen: status cards, the quick action grid and the bottom button.
 */
class HomeScreenContent(
    @JvmField val readOnly: Boolean,
    @JvmField val hideContextCard: Boolean,
    @JvmField val bottomButtonState: R.c0_2<*>,
    @JvmField val showContextCard: R.c0_2<*>,
    @JvmField val context: Context,
    @JvmField val appStatus: LicenseState,
    @JvmField val homeState: HomeState,
    @JvmField val selectedId: Long,
    @JvmField val onSummaryClick: () -> Unit,
    @JvmField val primaryText: String,
    @JvmField val secondaryText: String,
    @JvmField val summaryFlag: Boolean,
    @JvmField val footerText: String,
    @JvmField val onMyRouteClick: () -> Unit,
    @JvmField val serviceCount: Int,
    @JvmField val onReportsClick: () -> Unit,
    @JvmField val onWorkspaceClick: () -> Unit,
    @JvmField val showDiagnostics: Boolean,
    @JvmField val decisionCount: Int,
    @JvmField val onDiagnosticsClick: () -> Unit,
    @JvmField val onSupportClick: () -> Unit,
    @JvmField val updateDialogState: R.c0_2<*>,
    @JvmField val automationCard: @Composable ColumnScope.() -> Unit,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Takes padding, composer and change flags as untyped arguments and casts each one. Passing
     * anything other than an A.P_2, an R.p and a Number throws ClassCastException before anything
     * is emitted. It always returns Unit.
     */
    override fun invoke(paddingArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val padding = paddingArg as A.P_2
        val composer = composerArg as R.p
        val changed = (changedArg as Number).toInt()
        // Only when bits 2 and 4 of changed are both clear is the padding checked through f. For
        // example, changed 0 becomes dirty 4 when f reports true and 2 when it reports false. A
        // changed value such as 2 or 4 is kept as is.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
        // Masking with 0x13 keeps bits 1, 2 and 16. Only the combination 16 plus 2 with bit 1
        // clear matches 18, so dirty 18 can take the P() path while 19 or 20 always builds the
        // content. B() must also return true.
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.P()
        } else {
            // This base value starts the modifier of each child card, row and spacer below.
            val modifierCompanion = d0.l_2.a
            val contentModifier = androidx.compose.foundation.layout.b_2.g(androidx.compose.foundation.layout.c_2.b, padding)
            val horizontalPadding = 16f
            val columnModifier = z3.T2_2.b(
                androidx.compose.foundation.layout.b_2.j(contentModifier, horizontalPadding, 0.0f, 2),
                z3.T2_2.a(composer)
            )
            // The same 12 spacing is used for the column arrangement and for all three row
            // arrangements.
            val spacing = 12f
            val columnPolicy = A.t_2.a(A.h_2(spacing), d0.b_2.l, composer, 6)
            val columnKeyHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = d0.a_2.d(composer, columnModifier)
            val nodeFactory = C0.j.b
            // The sequence from Y() through the four R.d_2.B-style setter steps is repeated for
            // each row below. Each row reuses nodeFactory and the setter values captured here, in
            // the same order, before its children are emitted.
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            val setMeasurePolicy = C0.j.e
            R.d_2.B(composer, columnPolicy, setMeasurePolicy)
            val setLocals = C0.j.d
            R.d_2.B(composer, columnLocals, setLocals)
            val setKeyHash = C0.j.f
            if (composer.O || composer.K() != columnKeyHash) {
                androidx.recyclerview.widget.j.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = C0.j.c
            R.d_2.B(composer, columnMaterialized, setModifier)

            // Context card, only when editable and requested
            composer.U(-1334031162)
            // This snapshot drives every read-only branch below, so later branches do not read the
            // field again.
            val isReadOnly = readOnly
            // The context card needs three things: the screen must be editable, the state must
            // hold true, and hideContextCard must be false. If showContextCard.value is not a
            // Boolean, including null, the cast throws.
            if (!isReadOnly && showContextCard.value as Boolean && !hideContextCard) {
                val cardModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                val cardShape = F.f_2.b(24f)
                // The y color of the O.M value read through O.O_2.a is used here and again for the
                // automation card. The summary card and the button read other members of that same
                // value.
                val cardColors = O.F0_2.i((composer.k(O.O_2.a) as O.M).y, 0L, composer, 0, 14)
                val cardContext = context
                O.F0_2.c(
                    cardModifier, cardShape, cardColors, null, null,
                    Z.f_2.c(-2086540202, ContextCardContent(cardContext, 1), composer), composer, 196614, 24
                )
            }
            composer.p(false)

            // Status card
            val statusModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
            val cornerRadius = 24f
            val statusShape = F.f_2.b(cornerRadius)
            val statusColors = O.F0_2.i(k0.K_2.d(4292735973L), 0L, composer, 6, 14)
            // Only the status card passes an elevation. Every other card passes null in that
            // position.
            val statusElevation = O.F0_2.j(62, 2)
            // status is reused by the third row for update information, and state is handed to the
            // summary card as well.
            val status = appStatus
            val state = homeState
            O.F0_2.c(
                statusModifier, statusShape, statusColors, statusElevation, null,
                Z.f_2.c(1346321467, StatusCardContent(0, status, state), composer), composer, 196614, 16
            )

            // Automation control card: the caller's control of the automation the status card reports
            O.F0_2.c(
                androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), F.f_2.b(cornerRadius),
                O.F0_2.i((composer.k(O.O_2.a) as O.M).y, 0L, composer, 0, 14), null, null, automationCard, composer, 196614, 24
            )

            // Read-only notice
            composer.U(-1333869579)
            // The notice appears only in read-only mode, with its content taken from
            // HomeSingletons.readOnlyNotice.
            if (isReadOnly) {
                O.F0_2.c(
                    androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), F.f_2.b(cornerRadius),
                    O.F0_2.i(k0.K_2.d(4293452532L), 0L, composer, 6, 14), null, null,
                    HomeSingletons.readOnlyNotice, composer, 196614, 24
                )
            }
            composer.p(false)

            // Summary card
            val summaryModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
            val summaryShape = F.f_2.b(cornerRadius)
            val colorSchemeLocal = O.O_2.a
            val summaryColors = O.F0_2.i(k0.u_2.b(0.55f, (composer.k(colorSchemeLocal) as O.M).r), 0L, composer, 0, 14)
            val footer = footerText
            val primary = primaryText
            val secondary = secondaryText
            val id = selectedId
            val summaryClick = onSummaryClick
            val flag = summaryFlag
            // SummaryCardContent takes its arguments by position. Reordering these locals without
            // changing its constructor would swap values of the same type, such as primary and
            // secondary.
            O.F0_2.c(
                summaryModifier, summaryShape, summaryColors, null, null,
                Z.f_2.c(
                    -1919315150,
                    SummaryCardContent(isReadOnly, id, summaryClick, primary, state, secondary, flag, footer),
                    composer
                ),
                composer, 196614, 24
            )

            // The header text uses the h style of the value read through O.k1_2.a, with the weight
            // taken from Q0.k_2.o.
            val headerStyle = (composer.k(O.k1_2.a) as O.j1_2).h
            val headerWeight = Q0.k_2.o
            O.b1_2.b(
                "Accesos r\u00e1pidos",
                androidx.compose.foundation.layout.b_2.l(modifierCompanion, 0.0f, 4f, 0.0f, 0.0f, 13), 0L,
                0L, headerWeight, 0L, null, 0L, 0, false, 0, 0, headerStyle, composer, 196662, 0, 65500
            )

            // First row of quick actions
            val firstRowModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
            val rowArrangement = A.h_2(spacing)
            val rowAlignment = d0.b_2.j
            // The rows use the A.Y_2 policy with rowAlignment, while the outer column was built
            // with A.t_2.
            val firstRowPolicy = A.Y_2.a(rowArrangement, rowAlignment, composer, 6)
            val firstRowKeyHash = composer.P
            val firstRowLocals = composer.m()
            val firstRowMaterialized = d0.a_2.d(composer, firstRowModifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            R.d_2.B(composer, firstRowPolicy, setMeasurePolicy)
            R.d_2.B(composer, firstRowLocals, setLocals)
            if (composer.O || composer.K() != firstRowKeyHash) {
                androidx.recyclerview.widget.j.t(firstRowKeyHash, composer, firstRowKeyHash, setKeyHash)
            }
            R.d_2.B(composer, firstRowMaterialized, setModifier)
            composer.U(5499440)
            // The route card is skipped in read-only mode, which leaves the reports card alone in
            // this row.
            if (!isReadOnly) {
                val routeIcon = Y4_2.a()
                val routeModifier = A.b0_2.a()
                val routeBackground = k0.K_2.d(4292932061L)
                val routeTint = k0.K_2.d(4282279168L)
                QuickActions.QuickActionCard(
                    "Mi ruta", "Multipedido y paradas", routeIcon, onMyRouteClick, routeModifier,
                    routeBackground, routeTint, composer, 1769526
                )
            }
            composer.p(false)
            val count = serviceCount
            // With serviceCount 5, read-only mode gives "5 servicios · Solo lectura" and editable
            // mode gives "5 servicios".
            val reportsSubtitle = if (isReadOnly) "$count servicios \u00b7 Solo lectura" else "$count servicios"
            val reportsIcon = l5_2.a()
            val reportsModifier = A.b0_2.a()
            val reportsBackground = k0.K_2.d(4292734200L)
            val reportsTint = k0.K_2.d(4279722634L)
            // The reports card is always shown, and only its subtitle depends on the mode.
            QuickActions.QuickActionCard(
                "Reportes", reportsSubtitle, reportsIcon, onReportsClick, reportsModifier,
                reportsBackground, reportsTint, composer, 1769478
            )
            composer.p(true)

            // Second row of quick actions
            val secondRowModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
            val secondRowPolicy = A.Y_2.a(A.h_2(spacing), rowAlignment, composer, 6)
            val secondRowKeyHash = composer.P
            val secondRowLocals = composer.m()
            val secondRowMaterialized = d0.a_2.d(composer, secondRowModifier)
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            R.d_2.B(composer, secondRowPolicy, setMeasurePolicy)
            R.d_2.B(composer, secondRowLocals, setLocals)
            if (composer.O || composer.K() != secondRowKeyHash) {
                androidx.recyclerview.widget.j.t(secondRowKeyHash, composer, secondRowKeyHash, setKeyHash)
            }
            R.d_2.B(composer, secondRowMaterialized, setModifier)
            // In read-only mode the title and subtitle change but the click still goes to
            // onWorkspaceClick.
            val workspaceTitle = if (isReadOnly) "Estado" else "Espacio Viantra"
            val workspaceSubtitle = if (isReadOnly) "Conexi\u00f3n con el principal" else "Gestiona multicuenta"
            // Lazily built and cached vector icon
            var workspaceIcon = V5_2.a
            if (workspaceIcon == null) {
                val builder = q0.e_2("Filled.SpaceDashboard", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillColor = k0.u_2.b
                val fill = k0.S_2(fillColor)
                // The coordinates below describe a shape on the 24 by 24 grid given to the
                // builder. It has three segments, each ended by b().
                val path = I2.c_2(6)
                path.k(11.0f, 21.0f)
                path.g(5.0f)
                path.d(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                path.o(5.0f)
                path.d(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                path.h(6.0f)
                path.o(21.0f)
                path.b()
                path.k(13.0f, 21.0f)
                path.h(6.0f)
                path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.p(-7.0f)
                path.h(-8.0f)
                path.o(21.0f)
                path.b()
                path.k(21.0f, 10.0f)
                path.o(5.0f)
                path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.h(-6.0f)
                path.p(7.0f)
                path.g(21.0f)
                path.b()
                // The finished path is added to the builder with the fill, and the result of b()
                // is both used and stored for later calls.
                q0.e_2.a(builder, path.j_2, fill)
                workspaceIcon = builder.b()
                V5_2.a = workspaceIcon
            }
            val workspaceModifier = A.b0_2.a()
            val workspaceBackground = k0.K_2.d(4293780982L)
            val workspaceTint = k0.K_2.d(4285416359L)
            QuickActions.QuickActionCard(
                workspaceTitle, workspaceSubtitle, workspaceIcon, onWorkspaceClick, workspaceModifier,
                workspaceBackground, workspaceTint, composer, 1769472
            )
            // Each branch sits in its own U(key)/p(false) pair with a different key. When
            // diagnostics are hidden, A.c_2.a is emitted with the same A.b0_2.a() modifier the
            // cards use.
            if (showDiagnostics) {
                composer.U(172280394)
                // For example, decisionCount 3 gives the subtitle "3 decisiones".
                val decisionsSubtitle = "$decisionCount decisiones"
                val diagnosticsIcon = m5.a()
                val diagnosticsModifier = A.b0_2.a()
                val diagnosticsBackground = k0.K_2.d(4294961615L)
                val diagnosticsTint = k0.K_2.d(4289286678L)
                QuickActions.QuickActionCard(
                    "Diagn\u00f3stico", decisionsSubtitle, diagnosticsIcon, onDiagnosticsClick, diagnosticsModifier,
                    diagnosticsBackground, diagnosticsTint, composer, 1769478
                )
                composer.p(false)
            } else {
                composer.U(172748122)
                A.c_2.a(composer, A.b0_2.a())
                composer.p(false)
            }
            composer.p(true)

            composer.U(-1333629495)
            // The support card, the update card and the bottom button exist only in editable mode.
            if (!isReadOnly) {
                // Third row: support and app update
                val thirdRowModifier = androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f)
                val thirdRowPolicy = A.Y_2.a(A.h_2(spacing), rowAlignment, composer, 6)
                val thirdRowKeyHash = composer.P
                val thirdRowLocals = composer.m()
                val thirdRowMaterialized = d0.a_2.d(composer, thirdRowModifier)
                composer.Y()
                if (composer.O) {
                    composer.l(nodeFactory)
                } else {
                    composer.h0()
                }
                R.d_2.B(composer, thirdRowPolicy, setMeasurePolicy)
                R.d_2.B(composer, thirdRowLocals, setLocals)
                if (composer.O || composer.K() != thirdRowKeyHash) {
                    androidx.recyclerview.widget.j.t(thirdRowKeyHash, composer, thirdRowKeyHash, setKeyHash)
                }
                R.d_2.B(composer, thirdRowMaterialized, setModifier)
                // Lazily built and cached vector icon
                var chatIcon = b5_2.a
                if (chatIcon == null) {
                    val builder = q0.e_2("AutoMirrored.Filled.Chat", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val fillColor = k0.u_2.b
                    val fill = k0.S_2(fillColor)
                    val path = I2.c_2(6)
                    path.k(20.0f, 2.0f)
                    path.i(4.0f, 2.0f)
                    path.d(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.i(2.0f, 22.0f)
                    path.j(4.0f, -4.0f)
                    path.h(14.0f)
                    path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.i(22.0f, 4.0f)
                    path.d(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.b()
                    path.k(6.0f, 9.0f)
                    path.h(12.0f)
                    path.p(2.0f)
                    path.i(6.0f, 11.0f)
                    path.i(6.0f, 9.0f)
                    path.b()
                    path.k(14.0f, 14.0f)
                    path.i(6.0f, 14.0f)
                    path.p(-2.0f)
                    path.h(8.0f)
                    path.p(2.0f)
                    path.b()
                    path.k(18.0f, 8.0f)
                    path.i(6.0f, 8.0f)
                    path.i(6.0f, 6.0f)
                    path.h(12.0f)
                    path.p(2.0f)
                    path.b()
                    q0.e_2.a(builder, path.j_2, fill)
                    chatIcon = builder.b()
                    b5_2.a = chatIcon
                }
                val supportModifier = A.b0_2.a()
                val supportBackground = k0.K_2.d(4294960364L)
                val supportTint = k0.K_2.d(4288360790L)
                QuickActions.QuickActionCard(
                    "Soporte", "Chat privado con Viantra", chatIcon, onSupportClick, supportModifier,
                    supportBackground, supportTint, composer, 1769526
                )
                val updateAvailable = status.updateAvailable
                val updateTitle = if (updateAvailable) "Actualizar app" else "App actualizada"
                val updateSubtitle: String
                if (updateAvailable) {
                    val latestVersion = status.latestVersionName
                    // When C5.p.x(latestVersion) is true, a generic phrase replaces the version
                    // name. Otherwise a name such as "2.1" gives "Disponible 2.1".
                    updateSubtitle = "Disponible " + (if (C5.p.x(latestVersion)) "una versi\u00f3n nueva" else latestVersion)
                } else {
                    updateSubtitle = "Versi\u00f3n 0.13.33"
                }
                val updatePending = status.updateAvailable
                val updateIcon = if (updatePending) W5_2.a() else n5_2.a()
                composer.U(5619957)
                val updateState = updateDialogState
                val updateStateChanged = composer.f(updateState)
                // The object from K() is reused unless f(updateState) is true or K() returned the
                // R.l_2.a marker. In those cases a new StateSetterAction for the state with 26 is
                // created and passed to e0.
                var updateAction = composer.K()
                val emptyMarker = R.l_2.a
                if (updateStateChanged || updateAction === emptyMarker) {
                    updateAction = StateSetterAction(updateState, 26)
                    composer.e0(updateAction)
                }
                @Suppress("UNCHECKED_CAST")
                val onUpdateClick = updateAction as () -> Unit
                composer.p(false)
                // This card passes 0 as its last argument, while the other quick action cards pass
                // non-zero values.
                QuickActions.QuickActionCard(
                    updateTitle, updateSubtitle, updateIcon, onUpdateClick, A.b0_2.a(),
                    if (updatePending) k0.K_2.d(4294962638L) else k0.K_2.d(4292735973L),
                    if (updatePending) k0.K_2.d(4289813504L) else k0.K_2.d(4279792201L), composer, 0
                )
                composer.p(true)

                // Bottom outlined button
                val buttonModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.d(modifierCompanion, 1.0f), 54f, 0.0f, 2
                )
                // The button shape uses the 16 value instead of cornerRadius, so it differs from
                // the cards.
                val buttonShape = F.f_2.b(horizontalPadding)
                // The border and the button's content color both come from the scheme's w_3 color.
                // The border applies the 0.55 factor to it.
                val buttonBorder = z3.P2_2.a(1f, k0.u_2.b(0.55f, (composer.k(colorSchemeLocal) as O.M).w_3))
                val buttonColors = O.s_2.e(0L, (composer.k(colorSchemeLocal) as O.M).w_3, composer, 13)
                composer.U(-1333567332)
                val buttonState = bottomButtonState
                val buttonStateChanged = composer.f(buttonState)
                var buttonAction = composer.K()
                // This uses the same reuse rule as the update action, with the same marker, but
                // with 27 and bottomButtonState.
                if (buttonStateChanged || buttonAction === emptyMarker) {
                    buttonAction = StateSetterAction(buttonState, 27)
                    composer.e0(buttonAction)
                }
                @Suppress("UNCHECKED_CAST")
                val onButtonClick = buttonAction as () -> Unit
                composer.p(false)
                // The button label comes from HomeSingletons.bottomButtonLabel, and the click runs
                // the action obtained just above.
                O.F0_2.g(
                    onButtonClick, buttonModifier, false, buttonShape, buttonColors, buttonBorder, null,
                    HomeSingletons.bottomButtonLabel, composer, 805306416, 420
                )
            }
            composer.p(false)
            // This last element follows the column's content in both modes, with cornerRadius as
            // its size argument.
            A.c_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifierCompanion, cornerRadius))
            composer.p(true)
        }
        return Unit
    }
}
