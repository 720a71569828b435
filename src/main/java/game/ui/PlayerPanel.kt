/*
 * Lays out both players' info blocks around a VS label on a fixed 480 by 80 group and keeps the
 * shared turn label in sync. Names, turn texts and whether player 2 is a bot all depend on whether
 * GameSettings.gameMode is COM. Board calls update after every move, with index 0 or 1 matching
 * the order of panels.
 */
package game.ui

import app.game.GameApp
import app.game.GameSettings
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import java.util.Locale

class PlayerPanel(main: GameApp, private val turnLabel: Label) : Group() {

    val panels: MutableList<PlayerInfo> = ArrayList()


    init {
        setSize(480f, 80f)
        val player1 = PlayerInfo(main)
        player1.setPosition(100f, 40f)
        player1.nameLabel.setText(if (GameSettings.gameMode === PlayerType.COM) " YOU " else " FIRST ")
        player1.index = 0
        // Each name label gets a new style copying font and colour, so it can carry its own
        // background tinted with that player's colour instead of changing the style taken from the
        // skin.
        val style = Label.LabelStyle(
            player1.nameLabel.style.font, player1.nameLabel.style.fontColor
        )
        val sprite = Sprite(main.assets.texture)

        sprite.setColor(main.assets.playerColors[0])
        style.background = SpriteDrawable(sprite)

        player1.nameLabel.style = style
        player1.turnText = if (GameSettings.gameMode === PlayerType.COM) "YOUR TURN" else "FIRST PLAYER's TURN"
        panels.add(player1)
        addActor(player1)
        val vsLabel = Label("VS", main.assets.skin, "font40")
        vsLabel.setPosition(210f, 40f)
        vsLabel.color = Color.DARK_GRAY
        addActor(vsLabel)
        val player2 = PlayerInfo(main)
        player2.setPosition(380f, 40f)
        player2.nameLabel.setText(if (GameSettings.gameMode === PlayerType.COM) " BOT " else " SECOND ")
        player2.bot = GameSettings.gameMode === PlayerType.COM
        player2.index = 1
        val style2 = Label.LabelStyle(
            player2.nameLabel.style.font, player2.nameLabel.style.fontColor
        )
        val sprite2 = Sprite(main.assets.texture)

        sprite2.setColor(main.assets.playerColors[1])
        style2.background = SpriteDrawable(sprite2)
        player2.nameLabel.style = style2
        player2.turnText = if (GameSettings.gameMode === PlayerType.COM) "BOT's TURN" else "SECOND PLAYER's TURN"
        panels.add(player2)
        addActor(player2)
    }

    /**
     * With turnStart true, the turn text and arrow for index are shown; with false, points are
     * added to that player's score. "FIRST PLAYER's TURN" becomes "FIRST PLAYER'S TURN", and the
     * fixed locale keeps the casing independent of the device.
     */
    fun update(index: Int, turnStart: Boolean, points: Int) {
        if (turnStart) {
            turnLabel.setText(panels[index].turnText.uppercase(Locale.ENGLISH))
            panels[index].arrow.isVisible = true
        } else {
            panels[index].score += points
            panels[index].scoreLabel.setText(panels[index].score)
        }
    }
}
