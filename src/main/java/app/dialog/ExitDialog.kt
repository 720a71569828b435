/*
 * Asks the player to confirm leaving the app. YES binds true and NO binds false, and result()
 * plays a click and exits only on true. ENTER also maps to true, so pressing it exits too.
 */
package app.dialog

import app.game.GameApp
import app.game.GameEvent
import com.badlogic.gdx.Input
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

class ExitDialog(game: GameApp) : BaseDialog(game) {

    private val yesButton: TextButton
    private val noButton: TextButton

    init {
        contentTable.defaults().padTop(20f)
        buttonTable.defaults().pad(20f, 20f, 20f, 20f)
        titleLabel.setText("DO YOU WANNA EXIT ?")
        titleLabel.setAlignment(Align.center)
        titleTable.clear()
        titleTable.add(titleLabel).width(480f)
        // This empty cell reserves the content width; contentInset is 0 here, so it spans 480.
        contentTable.add().width(480f - contentInset)
        yesButton = TextButton("YES", skin)
        buttonTable.add(yesButton).width(160f).height(buttonHeight).align(Align.left)
        setObject(yesButton, true)
        noButton = TextButton("NO", skin)
        buttonTable.add(noButton).width(160f).height(buttonHeight)
        setObject(noButton, false)
        key(Input.Keys.ENTER, true)
        pack()
        color.a = 0f
    }

    override fun result(o: Any?) {
        game.playSound(GameEvent.CLICK)
        // The cast holds because both buttons and the ENTER key bind Boolean values.
        if (o as Boolean) {
            game.exitGame()
        }
    }
}
