/*
 * Builds the store's rows from game.storeItems each time refresh runs, and storeHandler's prepare
 * runs it before every show. A tapped row buys its item and closes the dialog. RESTORE asks
 * billing to restore purchases, while CLOSE only plays the click. Subclasses place the rows, the
 * empty label and the buttons in refreshItems and buildLayout.
 */
package app.dialog.list

import app.dialog.LayoutDialog
import app.game.GameApp
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align

/** The store: one row for each item the platform's store offers; tapping a row buys it. */
abstract class ListBaseDialog(game: GameApp, skin: Skin) : LayoutDialog(game, skin) {
    val listItems = ArrayList<ListItem>()
    private val emptyLabel = Label("NOTHING FOR SALE", skin)
    private val headerLabel = Label("STORE", skin).apply { setAlignment(Align.center) }
    private val extraButton = TextButton("RESTORE", skin)
    private val closeButton = TextButton("CLOSE", skin)

    init {
        setObject(extraButton, true)
        setObject(closeButton, false)
    }

    abstract fun refreshItems(highlight: Boolean)

    /** Lists the store's items again. */
    fun refresh() {
        // Cleared first, so repeated refreshes don't duplicate rows or keep items the store no
        // longer offers.
        listItems.clear()
        for (item in game.storeItems) {
            listItems.add(ListItem(item, skin).apply {
                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        game.buy(item)
                        // Resolves to the dialog's hide, since neither ListItem nor ClickListener
                        // has one.
                        hide()
                    }
                })
            })
        }
        refreshItems(false)
    }

    fun emptyLabel() = emptyLabel

    fun headerLabel() = headerLabel

    fun extraButton() = extraButton

    fun closeButton() = closeButton

    override fun result(o: Any?) {
        super.result(o)
        // Only RESTORE carries true; Dialog hides itself after result either way.
        if (o == true) game.restorePurchases()
    }

    /** One row of the list. */
    class ListItem(text: String, private val skin: Skin) : Label(text, skin) {
        private var itemHeight = 0f

        init {
            setAlignment(Align.center)
        }

        fun setItemHeight(height: Float) {
            itemHeight = height
        }

        /**
         * Height comes only from setItemHeight and is 0 until that is called, whatever the text.
         */
        override fun getPrefHeight() = itemHeight

        fun setColors(text: Color, background: Color) {
            // Works on a copy of the style, so the shared skin style and other rows keep theirs.
            style = LabelStyle(style).also {
                it.fontColor = text
                // The skin's scroll_bg drawable, tinted with background.
                it.background = skin.newDrawable("scroll_bg", background)
            }
        }

        /** Takes the font of [labelStyle] and keeps the colours. */
        fun setLabelStyle(labelStyle: LabelStyle) {
            // Copies the current style first, so colours set by setColors survive the font change.
            style = LabelStyle(style).also { it.font = labelStyle.font }
        }
    }
}
