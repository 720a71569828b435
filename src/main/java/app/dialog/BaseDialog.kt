/*
 * Shared base for the game's dialogs: it uses the skin's "dialog" style and the game's current
 * tint, cannot be dragged, and starts fully transparent.
 */
package app.dialog

import app.game.GameApp
import com.badlogic.gdx.scenes.scene2d.ui.Dialog

abstract class BaseDialog(
    val game: GameApp,
    title: String = ""
) : Dialog(title, game.assets.skin, "dialog") {

    var contentInset: Float = 0f
        private set
    val buttonHeight: Float = 75f

    init {
        color = game.currentColor
        isMovable = false
        color.a = 0f
    }

    fun refreshColor() {
        color = game.currentColor
    }

}
