/*
 * Score-summary dialog built on ScoreDialog. The init styles the score line with font24 in light
 * black. buildLayout() rebuilds a 470-wide header and score line plus a best line, then places the
 * home and replay buttons on one row.
 */
package app.dialog

import app.dialog.content.ScoreDialog
import app.game.GameApp
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.utils.Align

class StatsDialog(game: GameApp, skin: Skin) : ScoreDialog(game, skin) {

    init {
        this.scoreLabel().setStyle(skin["font24", Label.LabelStyle::class.java])
        this.scoreLabel().setColor(game.assets.lightBlack)
        buttonTable.defaults().pad(20f, 8f, 20f, 8f)
        padBottom(0f)
        padTop(10f)
    }

    override fun buildLayout() {
        contentTable.clearChildren()
        contentTable.add(headerLabel())
                .width(470f)
                .padBottom(10f).row()
        contentTable.add(scoreLabel()).width(470f).row()
        // No width is set here, so the best line takes its own preferred width.
        contentTable.add(bestLabel()).row()

        setCustomHeight(185f)
        setCustomWidth(80f)

        buttonTable.clearChildren()
        buttonTable.add(homeButton())
                .width(buttonWidth())
                .height(buttonRowHeight())
                .align(Align.left)
        buttonTable.add(replayButton())
                .width(buttonWidth())
                .height(buttonRowHeight())
    }
}
