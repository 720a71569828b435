/*
 * Plays games on the Board through takeTurn and checks its rules. Drawing a cell's last side
 * claims the cell for the mover, scores and keeps the turn, while a move that closes nothing
 * passes the turn. An inner line can close two cells. A full game ends with a winner or a draw in
 * the result dialog, and the computer player closes a three-sided cell when the board acts.
 */
package game.ui

import app.Headless
import app.find
import app.game.GameApp
import app.game.GameSettings
import app.findButton
import app.tap
import com.badlogic.gdx.scenes.scene2d.ui.Label
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BoardTest {
    private lateinit var game: GameApp
    private lateinit var board: Board
    private lateinit var panel: PlayerPanel

    /**
     * The settings are set after start has run create and before PLAY, so the board that PLAY
     * opens uses them.
     */
    private fun play(size: GridTile, mode: PlayerType) {
        game = Headless.start()
        GameSettings.gameMode = mode
        GameSettings.boardSize = size
        game.homeScreen.stage.root.findButton("PLAY").tap()
        board = game.gameScreen.stage.root.find<Board>().single()
        panel = game.gameScreen.stage.root.find<PlayerPanel>().single()
    }

    private val lines get() = board.children.filterIsInstance<Line>()
    private val turnText get() = game.gameScreen.stage.root.find<Hud>().single().messageLabel.text.toString()

    @Test
    fun claimingACellKeepsTheTurnAndScoresWhileAnEmptyMovePassesIt() {
        play(GridTile.FOUR_THREE, PlayerType.FRIEND)
        val cell = lines.first { it.cells.size == 1 }.cells[0]
        // The first player draws one side of an edge cell; nothing closes, so the turn passes.
        board.takeTurn(cell.lines[0])
        assertEquals("SECOND PLAYER'S TURN", turnText)
        assertTrue(panel.panels[1].arrow.isVisible && !panel.panels[0].arrow.isVisible)
        board.takeTurn(cell.lines[1])
        board.takeTurn(cell.lines[2])
        // The three moves go to the second, first and second players; the second player draws the
        // fourth side, claims the cell and keeps the turn.
        board.takeTurn(cell.lines[3])
        assertTrue(cell.isClaimed)
        assertEquals(1, cell.owner)
        assertEquals(1, panel.panels[1].score)
        assertEquals("SECOND PLAYER'S TURN", turnText)
        assertTrue(panel.panels[1].arrow.isVisible && !panel.panels[0].arrow.isVisible)
    }

    @Test
    fun anInnerLineClaimsBothItsCells() {
        play(GridTile.FOUR_THREE, PlayerType.FRIEND)
        val inner = lines.first { it.cells.size == 2 }
        // The six other sides of the two cells close nothing, so the turns alternate and come back
        // to the first player.
        inner.cells.flatMap { it.lines }.filter { it !== inner }.forEach { board.takeTurn(it) }
        assertEquals(0, panel.panels[0].score)
        board.takeTurn(inner)
        assertEquals(2, panel.panels[0].score)
        assertTrue(inner.cells.all { it.isClaimed && it.owner == 0 })
    }

    /** Rows are closed one after another: each row goes whole to the player after its first line. */
    private fun playToTheEnd(): String {
        // Lines at rotation 270 go first, then the rest sorted by y and then by x, so the rows are
        // finished one at a time.
        val (across, down) = lines.partition { it.rotation == 270f }
        across.forEach { board.takeTurn(it) }
        down.sortedWith(compareBy({ it.y }, { it.x })).forEach { board.takeTurn(it) }
        val dialog = game.gameScreen.resultDialog
        assertTrue(dialog.hasParent())
        // first throws if no label says WON or DRAW.
        return dialog.find<Label>().map { it.text.toString() }.first { "WON" in it || "DRAW" in it }
    }

    @Test
    fun theGameEndsWithTheWinnerOrADraw() {
        play(GridTile.FOUR_THREE, PlayerType.FRIEND)
        assertEquals("SECOND PLAYER WON", playToTheEnd())
        assertEquals(8, panel.panels[1].score)
        play(GridTile.FOUR_FOUR, PlayerType.FRIEND)
        assertEquals("GAME DRAW", playToTheEnd())
    }

    @Test
    fun theBotClosesACellWithThreeSidesDrawn() {
        play(GridTile.FOUR_THREE, PlayerType.FRIEND)
        val cell = lines.first { it.cells.size == 1 }.cells[0]
        board.takeTurn(cell.lines[0])
        board.takeTurn(cell.lines[1])
        // The mode is switched mid-game, so the second player is the computer from the next turn
        // on.
        GameSettings.gameMode = PlayerType.COM
        board.takeTurn(cell.lines[2])
        assertFalse(cell.isClaimed)
        // The bot does not move inside takeTurn; it moves only when the board acts.
        board.act(1f)
        assertTrue(cell.isClaimed)
        assertEquals(1, cell.owner)
        assertEquals(1, panel.panels[1].score)
    }
}
