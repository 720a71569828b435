/*
 * Lays out a list dialog from listItems. buildLayout() clears both tables and then shows either an
 * empty-state label alone, or a header, one 70-high row per item and an extra button; a close
 * button always comes last. refreshItems() gives every item the same colours and the font24 style.
 */
package app.dialog

import app.dialog.list.ListBaseDialog
import app.game.GameApp
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.utils.Align

class ListDialog(game: GameApp, skin: Skin)
    : ListBaseDialog(game, skin) {

    init {
        titleLabel.setAlignment(Align.center)
        contentTable.defaults().pad(10f, 5f, 5f, 0f)
        buttonTable.defaults().pad(5f)
        padBottom(20f)
        padTop(0f)
    }

    override fun buildLayout() {
        // Clearing first lets buildLayout() run again without duplicating rows or buttons.
        contentTable.clearChildren()
        buttonTable.clearChildren()
        setCustomWidth(80f)
        setCustomHeight(180f)
        if (listItems.isEmpty()) {
            contentTable.add(emptyLabel()).width(460f)
        } else {
            contentTable.add(headerLabel()).width(460f).padBottom(20f).row()
            for (item in listItems) {
                item.setItemHeight(70f)
                contentTable.add(item).width(460f).row()
            }
            buttonTable.add(extraButton()).width(buttonWidth()).height(buttonRowHeight()).padTop(10f).row()
        }
        buttonTable.add(closeButton()).width(buttonWidth()).height(buttonRowHeight()).row()
    }

    override fun refreshItems(highlight: Boolean) {
        for (item in listItems) {
            // The highlight argument is not read, so every item is styled the same way.
            item.setColors(game.assets.lightBlack, Color.GRAY.apply { a = 0.4f })
            item.setLabelStyle(skin["font24", Label.LabelStyle::class.java])
        }
    }
}
