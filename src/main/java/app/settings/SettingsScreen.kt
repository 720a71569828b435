/*
 * Builds a settings screen with a sound toggle, a grid of background-color swatches and buttons
 * for store, data consent, ad personalization and an about page. Widgets and their click listeners
 * are made once in init. Each resize clears and re-lays the table, adds the store, consent and
 * personalize buttons only when main reports them available, and attaches the personalize and
 * store handlers to the stage. Each show re-syncs the sound box from prefs and refreshes the store
 * handler with the current color. Back leaves for the home screen only when neither handler is
 * showing.
 */
package app.settings

import app.game.GameApp
import app.game.GameEvent
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable

class SettingsScreen(main: GameApp, withTopPanel: Boolean): BaseScreen(main, withTopPanel) {
    private val table = Table()
    private val soundCheck = CheckBox("SOUND", main.assets.skin)
    private val colorTable = Table()
    private val consentButton = TextButton("DATA CONSENT", main.assets.skin)
    private val aboutButton = TextButton("ABOUT US", main.assets.skin)
    private val personalizeButton = TextButton("PERSONALIZE ADS", main.assets.skin)
    private val storeButton = TextButton("STORE", main.assets.skin)
    private val backgroundLabel = Label("BACKGROUND", main.assets.skin)

    init {
        buttonHeight = 85f
        table.defaults().pad(5f)

        // show() repeats this, so the box follows the saved value each time the screen appears.
        soundCheck.isChecked = main.prefs.isSoundEnabled()
        soundCheck.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                // The pref is flipped rather than set from isChecked, so box and pref stay in step
                // only because both start equal here and in show().
                main.prefs.toggleSound()
                main.playSound(GameEvent.CLICK, true)
                super.clicked(event, x, y)
            }
        })

        backgroundLabel.also {
            colorTable.add(it).colspan(7).row()
        }

        // A ButtonGroup lets only one swatch be checked at a time, so the swatches act as radio
        // buttons.
        val colorGroup = ButtonGroup<CheckBox>()
        colorTable.background = NinePatchDrawable(main.assets.skin.atlas.createPatch("btn_default_focused"))
        for (col in main.assets.backgroundColors) {
            // indexOf returns the first match, so a color listed twice gives both swatches the
            // earlier index.
            val i = main.assets.backgroundColors.indexOf(col)
            CheckBox("", main.assets.skin, "default-thin-radio").also {
                it.image.color = col
                // Only the swatch whose index equals the saved one starts checked.
                if (i == main.prefs.getColorIndex()) it.isChecked = true
                colorGroup.add(it)
                it.addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        main.playSound(GameEvent.CLICK)
                        // Saves the index captured for this swatch, then calls applyTheme so the
                        // new color is used.
                        main.prefs.setColorIndex(i)
                        applyTheme()
                        super.clicked(event, x, y)
                    }
                })
                colorTable.add(it).width(65f).height(65f)
            }
            // seven swatches per row
            if ((i + 1) % 7 == 0) {
                // With the label's colspan(7), i = 6 and i = 13 close the first two rows, so the
                // label spans a full swatch row.
                colorTable.row()
            }
        }

        consentButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                main.playSound(GameEvent.CLICK)
                // navigateBack is the callback the consent flow gets, returning to this screen
                // once it is done.
                main.showConsentFlow({ navigateBack() }, true)
                super.clicked(event, x, y)
            }
        })
        aboutButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                main.playSound(GameEvent.CLICK)
                main.setScreen(main.aboutScreen)
                super.clicked(event, x, y)
            }
        })
        personalizeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                main.playSound(GameEvent.CLICK)
                main.personalizeHandler.show(stage)
                super.clicked(event, x, y)
            }
        })
        storeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                main.playSound(GameEvent.CLICK)
                main.storeHandler.show(stage)
                super.clicked(event, x, y)
            }
        })
    }

    /**
     * Hides any dialogs, then sets main's settingsScreen as the screen.
     */
    fun navigateBack() {
        main.hideDialogs()
        main.setScreen(main.settingsScreen)
        main.playSound(GameEvent.CLICK)
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        // resize can run many times, and without clearing, each run would append another copy of
        // every row.
        table.clear()

        table.top().add(soundCheck).row()
        table.add(colorTable).width(480f).row()
        // Availability is checked again on every resize, so a button can appear or vanish between
        // layouts.
        if (main.isStoreAvailable()) {
            table.add(storeButton).width(320f).height(buttonHeight).row()
        }
        if (main.isConsentRequired()) {
            table.add(consentButton).width(320f).height(buttonHeight).row()
        }
        if (main.isPersonalizeAvailable()) {
            table.add(personalizeButton).width(320f).height(buttonHeight).row()
        }
        table.add(aboutButton).width(320f).height(buttonHeight).row()
        root.add(table).height(450f)
        root.padBottom(270f)
        // Both handlers are attached to the stage again after each layout, so they can be shown
        // from the buttons above.
        main.personalizeHandler.attach(stage)
        main.storeHandler.attach(stage)
    }

    override fun onBack() {
        // While the personalize or the store dialog is open, back only plays a click and the
        // screen stays.
        if (main.personalizeHandler.isShowing) {
            main.playSound(GameEvent.CLICK)
        } else if (main.storeHandler.isShowing) {
            main.playSound(GameEvent.CLICK)
        } else {
            main.setScreen(main.homeScreen)
            main.playSound(GameEvent.CLICK)
        }
    }

    override fun show() {
        super.show()
        // The store handler is given the current color and refreshed each time the screen is
        // shown.
        main.storeHandler.setColor(main.currentColor)
        main.storeHandler.refresh()
        soundCheck.isChecked = main.prefs.isSoundEnabled()
        // Sets root's default cell padding to zero.
        root.defaults().pad(0f)
        main.setInputEnabled(true)
    }
}
