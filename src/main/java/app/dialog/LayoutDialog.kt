package app.dialog

import app.game.GameApp
import app.game.GameEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Skin

/**
 * Base of the list, message and score dialogs: built like BaseDialog, laid out anew before each
 * show, and sized to its content plus the custom width and height, within the 480 wide world.
 */
abstract class LayoutDialog(val game: GameApp, skin: Skin) : Dialog("", skin, "dialog") {
    private var customWidth = 0f
    private var customHeight = 0f

    init {
        color = game.currentColor
        isMovable = false
        // Starts transparent; Dialog.show fades the alpha in.
        color.a = 0f
    }

    abstract fun buildLayout()

    fun setCustomWidth(width: Float) {
        customWidth = width
    }

    fun setCustomHeight(height: Float) {
        customHeight = height
    }

    fun buttonWidth() = 200f

    fun buttonRowHeight() = 75f

    /**
     * Content 400 wide plus a custom width of 100 gives 480, not 500.
     */
    override fun getPrefWidth() = minOf(super.getPrefWidth() + customWidth, 480f)

    override fun getPrefHeight() = super.getPrefHeight() + customHeight

    override fun show(stage: Stage): Dialog {
        // Built here, so content set just before show is laid out.
        buildLayout()
        return super.show(stage)
    }

    override fun result(o: Any?) {
        game.playSound(GameEvent.CLICK)
    }
}
