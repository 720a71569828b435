/*
 * In-game quit prompt with three buttons, each bound to a Callback. YES resets the game and
 * returns home, NO hides the dialog, and RESTART resets the game and reopens the game screen.
 * result() plays a click and then runs the bound callback, and each action first calls
 * setFade(false, SMALL).
 */
package app.dialog

import app.animation.AnimationSpeed
import app.common.dialog.Callback
import app.game.GameApp
import app.game.GameEvent
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

class QuitDialog(game: GameApp) : BaseDialog(game) {

    private val yesButton: TextButton
    private val noButton: TextButton
    private val restartButton: TextButton

    init {
        titleLabel.setText("WANT TO QUIT THIS GAME ?")
        titleLabel.setAlignment(Align.center)
        titleTable.clear()
        titleTable.add(titleLabel).width(480f)

        contentTable.defaults().padTop(20f)

        buttonTable.defaults().pad(10f, 20f, 10f, 20f)
        yesButton = TextButton("YES", skin)
        buttonTable.add(yesButton).width(140f).height(buttonHeight).padTop(15f)
        setObject(yesButton, QuitConfirmAction(game))

        noButton = TextButton("NO", skin)
        // row() ends the first row, so RESTART sits alone on a second row below YES and NO.
        buttonTable.add(noButton).width(140f).height(buttonHeight).padTop(15f).row()
        setObject(noButton, CancelAction(game, this))

        restartButton = TextButton("RESTART", skin)
        // colspan lets this wider 220 button stretch across the row above instead of sitting in
        // its first column.
        buttonTable.add(restartButton).colspan(3).width(220f).height(buttonHeight+5).padBottom(20f)
        setObject(restartButton, RestartAction(game))
        pack()
        // must set 0 so it wont be displayed initially.
        color.a = 0f
    }

    override fun result(o: Any?) {
        game.playSound(GameEvent.CLICK)
        // The cast holds because all three setObject calls bind a Callback.
        val callback = o as Callback
        callback.run()
    }

    private class QuitConfirmAction(private val game: GameApp) : Callback {
        override fun run() {
            game.setFade(false, AnimationSpeed.SMALL)
            game.resetGame()
            game.setScreen(game.homeScreen)
        }
    }

    private class CancelAction(private val game: GameApp,
                               private val dialog: QuitDialog) : Callback {

        override fun run() {
            game.setFade(false, AnimationSpeed.SMALL)
            // Unlike the other two actions, this one leaves the game state untouched and only
            // hides the dialog.
            dialog.hide()
        }
    }

    private class RestartAction(private val game: GameApp) : Callback {
        override fun run() {
            game.setFade(false, AnimationSpeed.SMALL)
            game.resetGame()
            game.setScreen(game.gameScreen)
        }
    }
}
