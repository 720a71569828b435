/*
 * End-of-game dialog whose title is a random praise. showMessage() swaps in the result text and
 * switches the title to "WELL TRY" on a loss before showing the dialog. HOME and REPLAY each bind
 * a Callback, and result() plays a click and runs whichever one was bound. Each callback removes
 * the dialog and then switches screens.
 */
package app.dialog

import app.common.dialog.Callback
import app.game.GameApp
import app.game.GameEvent
import app.util.RandomUtils
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

class GameOverDialog(game: GameApp) : BaseDialog(game) {

    private val praises = listOf("AWESOME", "WELL DONE", "FANTASTIC", "COOL", "GREAT",
            "TREMENDOUS", "IMPRESSIVE", "SUPERB", "UNBELIEVABLE")
    private val winLabel: Label
    private val playedLabel: Label
    private val wonLabel: Label

    init {
        buttonTable.defaults().pad(20f)
        // The praise is chosen once per instance, at construction, so later showMessage() calls
        // reuse it unless they pass a failure.
        titleLabel.setText(praises[RandomUtils.random(praises.size - 1)])
        titleLabel.setAlignment(Align.center)

        winLabel = Label("ABC WON", skin)
        winLabel.setAlignment(Align.center)
        contentTable.add(winLabel).width(480f - contentInset).row()
        playedLabel = Label("GAME PLAYED : 10", skin)
        playedLabel.setAlignment(Align.center)
        wonLabel = Label("GAME WON : 10", skin)
        wonLabel.setAlignment(Align.center)

        // This replaces the padding set above; defaults apply to cells added afterwards, so both
        // buttons get 0 top, 10 side and 20 bottom padding.
        buttonTable.defaults().pad(0f, 10f, 20f, 10f)
        val homeButton = TextButton("HOME", skin)
        buttonTable.add(homeButton).width(160f).height(buttonHeight)
        setObject(homeButton, object : Callback {
            override fun run() {
                // remove() detaches the dialog from its stage at once instead of fading it out, so
                // it is gone before the screen changes.
                this@GameOverDialog.remove()
                game.setScreen(game.homeScreen)
            }
        })
        val replayButton = TextButton("REPLAY", skin)
        buttonTable.add(replayButton).width(160f).height(buttonHeight)
        setObject(replayButton, object : Callback {
            override fun run() {
                this@GameOverDialog.remove()
                // resetGame() runs before the game screen is set, so that screen is shown only
                // after the reset.
                game.resetGame()
                game.setScreen(game.gameScreen)
            }
        })
        pack()
        color.a = 0f
    }

    fun showMessage(stage: Stage?, text: String, failed: Boolean): Dialog {
        if (failed) {
            titleLabel.setText("WELL TRY")
        }
        winLabel.setText(text)
        return this.show(stage)
    }

    override fun result(o: Any?) {
        game.playSound(GameEvent.CLICK)
        if (o is Callback) {
            o.run()
        }
    }
}
