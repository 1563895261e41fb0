package app.ui

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.rutarentable.app.MainActivity
import com.rutarentable.app.ScreenTexts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Decompiled pieces drive the real Compose through the shrunk-name adapters (stubs/). */
@RunWith(RobolectricTestRunner::class)
class ShrunkComposeTest {
    @Composable
    private fun Piece(content: Any, scope: Any? = null) {
        val c = R.p(currentComposer)
        @Suppress("UNCHECKED_CAST")
        if (content is Function3<*, *, *, *>) (content as Function3<Any?, Any?, Any?, Any?>).invoke(scope, c, 0)
        else (content as Function2<Any?, Any?, Any?>).invoke(c, 0)
    }

    @Test
    fun decompiledPiecesRenderAndTheirButtonRecomposesTheScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val closed = R.c0_2(mutableStateOf(false))
        activity.setContent {
            MaterialTheme {
                Column {
                    Piece(ScreenContentLambda.multiOrderRouteTitle)
                    Piece(ComposeButtonLambdas.readOnlyDiagnosticCard)
                    // the shrunk Button and IconButton with decompiled contents, as StyleTokens hands them over
                    O.F0_2.b({ closed.value = true }, null, false, null, null, null, null, null,
                        Z.a_2(1, ComposeButtonLambdas.closeEnrutaBotButton, false), R.p(currentComposer), 0, 510)
                    O.F0_2.f({}, null, false, null, DeleteSegmentDialog(2), R.p(currentComposer), 0, 30)
                    if (closed.value) Piece(ScreenContentLambda.pendingLocationText)
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val texts = ScreenTexts.of(activity)
        for (t in listOf("Ruta multipedido", "Planificación y orden de paradas", "Diagnóstico de solo lectura", "Cerrar ENRUTA BOT"))
            assertTrue(t, t in texts)
        assertTrue(ScreenTexts.nodes(activity).any { "Eliminar tramo 3" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })
        assertFalse("Ubicación pendiente" in texts)

        var button: SemanticsNode? = ScreenTexts.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Cerrar ENRUTA BOT" } == true }
        while (button != null && SemanticsActions.OnClick !in button.config) button = button.parent
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Ubicación pendiente" in ScreenTexts.of(activity))
    }
}
