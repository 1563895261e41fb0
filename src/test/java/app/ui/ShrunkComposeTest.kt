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
import org.junit.Assert.assertEquals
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
    fun decompiledPiecesRenderAndTheirOwnButtonRunsTheirAction() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val prompt = R.c0_2(mutableStateOf<Any?>(HistoryClearScope.OPERATIONAL))
        val ran = mutableListOf<String>()
        activity.setContent {
            MaterialTheme {
                Column {
                    Piece(ScreenContentLambda.multiOrderRouteTitle)
                    Piece(ComposeButtonLambdas.readOnlyDiagnosticCard)
                    O.F0_2.f({}, null, false, null, DeleteSegmentDialog(2), R.p(currentComposer), 0, 30)
                    // the history-clear prompt's confirm button, shown while a scope is chosen
                    if (prompt.value != null)
                        Piece(ScreenContent(prompt.value as HistoryClearScope, { ran += "technical" }, { ran += "operational" }, { ran += "all" }, prompt))
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val texts = ScreenTexts.of(activity)
        for (t in listOf("Ruta multipedido", "Planificación y orden de paradas", "Diagnóstico de solo lectura", "Borrar"))
            assertTrue(t, t in texts)
        assertTrue(ScreenTexts.nodes(activity).any { "Eliminar tramo 3" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() })

        var button: SemanticsNode? = ScreenTexts.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Borrar" } == true }
        while (button != null && SemanticsActions.OnClick !in button.config) button = button.parent
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("operational"), ran)
        assertFalse("Borrar" in ScreenTexts.of(activity))
    }

    @Test
    fun exportCardShowsItsStyleTokenLabelAndItsButtonRunsTheExport() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ran = mutableListOf<String>()
        activity.setContent {
            MaterialTheme {
                Piece(ExportSectionLambda(listOf("journey"), 0, { ran += "export" }, emptyList<Any>(), { ran += "share" },
                    { ran += "support" }, true, { ran += "action" }, 0))
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val label = "Exportar recorridos y auditoría" // StyleTokens.exportButtonContent
        assertTrue(ScreenTexts.of(activity).toString(), label in ScreenTexts.of(activity))
        var button: SemanticsNode? = ScreenTexts.nodes(activity).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        while (button != null && SemanticsActions.OnClick !in button.config) button = button.parent
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("export"), ran)
    }
}
