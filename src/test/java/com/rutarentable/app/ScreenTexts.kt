package com.rutarentable.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowDialog

/** Reads the texts that an Activity's Compose content shows, from its semantics tree. */
object ScreenTexts {
    private fun root(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) root(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }

    fun nodes(activity: Activity): List<SemanticsNode> =
        all(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)

    /** The nodes of the latest dialog while it shows (a Compose AlertDialog has its own window). */
    fun dialogNodes(): List<SemanticsNode> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.let { root(it.window!!.decorView) }?.let { all(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()

    fun of(activity: Activity): List<String> =
        nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
}
