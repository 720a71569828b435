/*
 * Wraps one scene2d Dialog that may be set late. show runs prepare before showing, and attach
 * shows an open dialog again on a new stage. hide and isShowing go by whether the dialog has a
 * parent. Every call does nothing until setDialog has run.
 */
package app.dialog

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import java.util.function.Consumer

/**
 * Opens one dialog on a screen's stage, refreshed by [prepare] first, and shows it again on the
 * stage that replaces that one.
 */
class DialogHandler(private val prepare: Consumer<Dialog>) {
    private var dialog: Dialog? = null

    fun setDialog(dialog: Dialog) {
        this.dialog = dialog
    }

    fun setColor(color: Color) {
        // Copies only red, green and blue; the dialog's own alpha, which show and hide animate, is
        // kept.
        dialog?.let { it.color.set(color.r, color.g, color.b, it.color.a) }
    }

    fun refresh() {
        dialog?.let { prepare.accept(it) }
    }

    fun show(stage: Stage) {
        refresh()
        dialog?.show(stage)
    }

    /** Called with each new stage of the screen: an open dialog moves onto it. */
    fun attach(stage: Stage) {
        // The !! holds because isShowing is true only when dialog is non-null.
        if (isShowing) dialog!!.show(stage)
    }

    val isShowing: Boolean
        get() = dialog?.hasParent() == true

    fun hide() {
        if (isShowing) dialog!!.hide(null)
    }
}
