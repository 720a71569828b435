/*
 * Two-button message dialog built on ContentDialog. The init styles the message with font24 in the
 * theme's light black. buildLayout() rebuilds a heading above the message, both 470 wide, and then
 * places the left and right buttons side by side.
 */
package app.dialog

import app.dialog.content.ContentDialog
import app.game.GameApp
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.utils.Align

class MessageDialog(game: GameApp, skin: Skin) : ContentDialog(game, skin) {

    init {
        buttonTable.defaults().pad(20f, 8f, 20f, 8f)
        messageLabel().setStyle(skin["font24", Label.LabelStyle::class.java])
        messageLabel().setColor(game.assets.lightBlack)
        padTop(10f)
        padBottom(0f)
    }

    override fun buildLayout() {
        contentTable.clearChildren()
        contentTable.add(headingLabel())
                .width(470f)
                .padBottom(10f).row()
        contentTable.add(messageLabel()).width(470f).row()

        setCustomHeight(150f)
        setCustomWidth(70f)

        // Clearing before adding keeps repeated buildLayout() calls from stacking extra buttons.
        buttonTable.clearChildren()
        buttonTable.add(leftButton())
                .width(buttonWidth())
                .height(buttonRowHeight())
        buttonTable.add(rightButton())
                .width(buttonWidth())
                .height(buttonRowHeight()).align(Align.left)
    }
}
