/*
 * Presents the home menu: two drop-downs for grid size and opponent mode, four action buttons and
 * an optional logo. The chosen indexes are stored in main.prefs and mirrored into GameSettings,
 * which GameScreen reads when it builds a match. Widgets are built once in init, and resize
 * re-adds them under the base layout. show recolors the drop-down lists, decides whether the logo
 * appears and detaches the exit dialog. Back opens that exit dialog after resetting the game.
 */
package app.settings

import app.animation.AnimationSpeed
import app.core.AppInfo
import app.dialog.ExitDialog
import app.game.GameApp
import app.game.GameEvent
import app.game.GameSettings
import app.logo.LogoFactory
import com.badlogic.gdx.Application
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Array
import game.ui.GridTile
import game.ui.PlayerType

class MenuScreen(main: GameApp, withTopPanel: Boolean = false) :
    BaseScreen(main, withTopPanel) {
    private val menuButtons: MutableList<TextButton> = mutableListOf()
    private val scrollPanes: MutableList<ScrollPane> = mutableListOf()
    private val modeTable: Table = Table()
    private val gridTable: Table = Table()
    private val logo = LogoFactory.create(main.logoTexture)
    /**
     * Only switched to false, in show, for iOS builds or when ads are removed; once false, resize
     * skips the logo on every later layout.
     */
    private var showLogo = true


    init {
        // Restores the saved choice from its stored index into the shared settings before the
        // selector is built, so the selector opens on it.
        GameSettings.boardSize = GridTile.values()[main.prefs.boardSizeIndex]
        val sizeSelector = createSelectBox(Array<Any>(GridTile.values()), GameSettings.boardSize).apply {
            addListener(object : ChangeListener() {
                override fun changed(event: ChangeEvent, actor: Actor) {
                    main.playSound(GameEvent.CLICK)
                    // The stored index is the SelectBox position, which matches the GridTile
                    // ordinal because the items are GridTile.values() in order.
                    main.prefs.boardSizeIndex = selectedIndex
                    GameSettings.boardSize = GridTile.values()[main.prefs.boardSizeIndex]
                }
            })
        }

        GameSettings.gameMode = PlayerType.values()[main.prefs.gameModeIndex]
        val modeSelector =
            createSelectBox(Array<Any>(PlayerType.values()), GameSettings.gameMode).apply {
                addListener(object : ChangeListener() {
                    override fun changed(event: ChangeEvent, actor: Actor) {
                        main.playSound(GameEvent.CLICK)
                        main.prefs.gameModeIndex = selectedIndex
                        GameSettings.gameMode = PlayerType.values()[main.prefs.gameModeIndex]
                    }
                })
            }


        gridTable.run {
            add(Label("GRID SIZE :", main.assets.skin)).width(200f).grow().align(Align.left)
            add(sizeSelector).width(110f)
        }
        modeTable.run {
            add(Label("MODE : VS", main.assets.skin)).width(200f).grow().align(Align.left)
            add(modeSelector).width(170f)
        }

        arrayOf(
            "PLAY",
            "SETTINGS",
            "SHARE",
            "MORE GAMES"
        ).forEachIndexed { index, string ->
            val button = TextButton(string, main.assets.skin).apply {
                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        main.playSound(GameEvent.CLICK)
                        // Actions are matched by list position, so the label array and these
                        // branches must stay in the same order.
                        when (index) {
                            0 -> main.setScreen(main.gameScreen)
                            1 -> main.setScreen(main.settingsScreen)
                            2 -> main.shareGame()
                            3 -> main.openMoreGames()
                        }
                        super.clicked(event, x, y)
                    }
                })
            }
            menuButtons.add(button)
        }

    }

    /**
     * Created after the init block, since Kotlin runs property initializers and init blocks in
     * declaration order; init does not use it.
     */
    private val exitDialog = ExitDialog(main)

    private fun createSelectBox(items: Array<Any>, initial: Any): SelectBox<Any> {
        return SelectBox<Any>(main.assets.skin).apply {
            setItems(items)
            // indexOf with identity set to true compares by reference, which finds enum constants,
            // so the box opens on the saved value.
            selectedIndex = items.indexOf(initial, true)
            // Kept so show can tint each drop-down list with the current theme colour.
            scrollPanes.add(this.scrollPane)
            addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    main.playSound(GameEvent.CLICK)
                    super.clicked(event, x, y)
                }
            })
        }
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        root.run {
            if (showLogo) {
                add(logo).row()
            }
            defaults().pad(5f)
            add(gridTable).width(380f).row()
            add(modeTable).width(380f).padBottom(30f).row()
            menuButtons.forEach { add(it).width(300f).height(buttonHeight).row() }
            padBottom(80f)
        }
        // An exit dialog still attached to the stage is shown again after the root is rebuilt.
        if (exitDialog.hasParent()) {
            exitDialog.show(stage)
        }
    }

    override fun onBack() {
        // While shouldSkipAnimation returns true for MEDIUM, back only plays a click. Otherwise the
        // exit dialog opens, unless it is already open.
        if (main.shouldSkipAnimation(AnimationSpeed.MEDIUM)) {
            main.playSound(GameEvent.CLICK)
        } else if (exitDialog.hasParent().not()) {
            // The game is reset before the exit dialog appears, so the reset happens whatever the
            // player then chooses in the dialog.
            main.resetGame()
            exitDialog.show(stage)
            main.playSound(GameEvent.CLICK)
        }
    }

    override fun show() {
        super.show()
        main.trackScreen("home_screen_show_started")
        scrollPanes.forEach { scrollPane ->
            scrollPane.color = main.currentColor
        }
        if (AppInfo.version.platform == Application.ApplicationType.iOS || main.prefs.isAdsRemoved) {
            showLogo = false
        }
        // Detaching here means hasParent is false after each show, so the first resize does not
        // reopen an exit dialog left over from an earlier stage.
        exitDialog.remove()
        exitDialog.refreshColor()
        main.setLoading(true)
        main.trackScreen("home_screen_show_completed")
    }

}
