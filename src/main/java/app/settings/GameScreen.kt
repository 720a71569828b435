/*
 * Runs a match. show creates new dialogs, a player panel and a board sized from GameSettings each
 * time the screen is shown, and opens the how-to-play dialog until the tutorial is done. resize
 * stacks the player panel, the HUD and the board panel below the base layout, then shows any
 * dialog that was open again on the stage. Back is swallowed while a dialog is up and otherwise
 * opens the quit confirmation with a fade.
 */
package app.settings

import app.animation.AnimationSpeed
import app.dialog.GameOverDialog
import app.dialog.HowToPlayDialog
import app.dialog.QuitDialog
import app.game.GameApp
import app.game.GameEvent
import app.game.GameSettings
import com.badlogic.gdx.scenes.scene2d.ui.Table
import game.ui.Board
import game.ui.Hud
import game.ui.PlayerPanel

class GameScreen(main: GameApp, withTopPanel: Boolean = false) : BaseScreen(main, withTopPanel) {
    lateinit var confirmationDialog: QuitDialog
    lateinit var resultDialog: GameOverDialog
    private val hud = Hud(main)
    private val boardTable = Table()
    private val boardPanel = Table()
    private lateinit var playerPanel: PlayerPanel
    private lateinit var howToPlayDialog: HowToPlayDialog
    private lateinit var board: Board

    private fun sendSettingsProperties() {
        // Settings are sent as their toString text, keyed by board_size and game_mode.
        main.setUserProperty("board_size", GameSettings.boardSize.toString())
        main.setUserProperty("game_mode", GameSettings.gameMode.toString())
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        root.run {
            defaults().pad(0f)
            add(playerPanel).row()
            add(hud).padTop(10f).width(480f).height(40f).fill().row()
            boardTable.run {
                clear()
                add(board)
            }
            boardPanel.run {
                clear()
                top().add(board)
            }
            add(boardPanel).padTop(50f).height(570f).row()
            padBottom(40f)
        }
        // hasParent tells whether a dialog is currently attached, so only dialogs that were open
        // before the resize are shown again.
        if (resultDialog.hasParent()) resultDialog.show(stage)
        if (howToPlayDialog.hasParent()) howToPlayDialog.show(stage)
        if (confirmationDialog.hasParent()) confirmationDialog.show(stage)
    }

    override fun onBack() {
        // While any dialog is open, back only plays a click. Otherwise it opens the quit
        // confirmation.
        if (resultDialog.hasParent() || howToPlayDialog.hasParent() || confirmationDialog.hasParent()) {
            main.playSound(GameEvent.CLICK)
        } else if (confirmationDialog.hasParent().not()) {
            main.playSound(GameEvent.CLICK)
            main.setFade(true, AnimationSpeed.SMALL)
            confirmationDialog.show(stage)
        }
    }

    override fun show() {
        super.show()
        main.trackScreen("game_screen_show_started")
        sendSettingsProperties()
        // The sound button is checked when sound is off, so its checked state means muted.
        hud.soundButton.isChecked = !main.prefs.isSoundEnabled
        resultDialog = GameOverDialog(main)
        howToPlayDialog = HowToPlayDialog(main)
        playerPanel = PlayerPanel(main, hud.messageLabel)
        confirmationDialog = QuitDialog(main)
        playerPanel.update(0, true, 0)
        // Built after playerPanel because the board receives it, and created anew on each show so
        // a board size changed in the menu takes effect.
        board = Board(main, GameSettings.boardSize, playerPanel)
        if (main.prefs.isTutorialDone.not()) {
            howToPlayDialog.show(stage)
        }
        main.logGameStart(GameSettings.boardSize, GameSettings.gameMode)
        main.setLoading(true)
        main.trackScreen("game_screen_show_completed")
    }

}
