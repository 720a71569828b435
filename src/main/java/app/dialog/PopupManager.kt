/*
 * Gives all the prompt handlers one shared message dialog, so only one prompt can show at a time;
 * hide closes the stats dialog and every prompt together.
 */
package app.dialog

import com.badlogic.gdx.scenes.scene2d.ui.Dialog

/** Holds the popups: the stats dialog, and the message dialog that each prompt handler opens. */
class PopupManager(private vararg val prompts: DialogHandler) {
    private var stats: Dialog? = null

    fun setDialogs(stats: Dialog, message: Dialog) {
        this.stats = stats
        prompts.forEach { it.setDialog(message) }
    }

    fun hide() {
        stats?.hide(null)
        prompts.forEach { it.hide() }
    }
}
