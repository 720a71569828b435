/*
 * Shows a one-button tutorial hint with wrapped, centred text, and its OK result records the
 * tutorial as done in the game's preferences.
 */
package app.dialog

import app.game.GameApp
import app.game.GameEvent
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

class HowToPlayDialog(game: GameApp) : BaseDialog(game) {

    init {
        titleLabel.setText("HOW TO PLAY ?")
        titleLabel.setAlignment(Align.center)

        val label = Label("To draw line, tap between two dots only. Dragging between two dots may misbehave.", game.assets.skin)
        // Wrapping relies on the 480 cell width set below to decide where lines break.
        label.setWrap(true)
        label.setAlignment(Align.center)
        contentTable.add(label).width(480f)

        buttonTable.defaults().pad(0f, 0f, 10f, 0f)
        val button = TextButton("OK", game.assets.skin)
        buttonTable.add(button).width(130f).height(buttonHeight)
        // The base Dialog hides itself after result(), because cancel() is never called.
        setObject(button, true)
        pack()
        color.a = 0f
    }

    override fun result(o: Any?) {
        // called when clicked
        game.playSound(GameEvent.CLICK)
        // OK is the only button and binds true, so each OK marks the tutorial done.
        if (o as Boolean) {
            game.prefs.setTutorialDone(true)
        }
    }
}
