/*
 * Shows one player's name, score and turn arrow stacked in a table; index ties it to Cell.owner in
 * Board.
 */
package game.ui

import app.game.GameApp
import app.game.GameSettings
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.utils.Align

class PlayerInfo(main: GameApp) : Table() {
    val nameLabel: Label
    val scoreLabel: Label
    val arrow: Image
    var turnText: String = ""
    /**
     * Running total, added to by PlayerPanel.update.
     */
    var score = 0
    var bot = false
    var index = 0

    init {
        nameLabel = Label("NAME", main.assets.skin, "font24")
        scoreLabel = Label("0", main.assets.skin)
        arrow = Image(main.assets.atlas.findRegion("arrow"))
        add(nameLabel).height(30f).row()
        nameLabel.setAlignment(Align.center)
        add(scoreLabel).height(30f).row()
        add(arrow).padTop(4f).height(20f)
        // Hidden until PlayerPanel.update starts this player's turn.
        arrow.isVisible = false
        nameLabel.style.fontColor = Color.WHITE
    }

    /**
     * The name label's trimmed text plus a mode suffix: " YOU " gives "YOU WON", and " FIRST "
     * gives "FIRST PLAYER WON".
     */
    val winText: String
        get() = if (GameSettings.gameMode === PlayerType.COM) {
            nameLabel.text.trim().toString() + " WON"
        } else {
            nameLabel.text.trim().toString() + " PLAYER WON"
        }
}
