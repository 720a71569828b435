/*
 * Shows a fixed header and score labels for subclasses to fill and lay out. Either button first
 * calls resetGame, which clears dialogs and the dim layer, then switches screens.
 */
package app.dialog.content

import app.dialog.LayoutDialog
import app.game.GameApp
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

/** Scores, with the way home and a replay. */
abstract class ScoreDialog(game: GameApp, skin: Skin) : LayoutDialog(game, skin) {
    private val headerLabel = Label("STATS", skin)
    private val scoreLabel = Label("", skin)
    private val bestLabel = Label("", skin)
    private val homeButton = TextButton("HOME", skin)
    private val replayButton = TextButton("REPLAY", skin)

    init {
        headerLabel.setAlignment(Align.center)
        scoreLabel.setAlignment(Align.center)
        setObject(homeButton, true)
        setObject(replayButton, false)
    }

    fun headerLabel() = headerLabel

    fun scoreLabel() = scoreLabel

    fun bestLabel() = bestLabel

    fun homeButton() = homeButton

    fun replayButton() = replayButton

    override fun result(o: Any?) {
        super.result(o)
        game.resetGame()
        // True only for HOME, set in init; REPLAY's false, or any other value, leads to the game
        // screen.
        game.screen = if (o == true) game.homeScreen else game.gameScreen
    }
}
