/*
 * Builds a dots-and-boxes grid as a scene2d group and runs its turns. The init block lays out
 * cells, vertical and horizontal lines and corner dots, and wires each line to the one or two
 * cells it borders. A click on an unfilled line, or a delayed bot move, calls takeTurn. takeTurn
 * claims closed cells, keeps or passes the turn through PlayerPanel, then ends the game, schedules
 * the bot or re-enables input.
 */
package game.ui

import app.game.GameApp
import app.game.GameEvent
import app.game.GameSettings
import app.util.RandomUtils
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align

class Board(main: GameApp, gridTile: GridTile, private val playerPanel: PlayerPanel) : Group() {
    private val game: GameApp
    private val columns: Int
    private val rows: Int
    private val cells = ArrayList<List<Cell>>()
    private val lines = ArrayList<List<Line>>()
    private var cellSize = 0f
    private var gap = 0f
    /**
     * Index of the player to move, 0 or 1; it matches Cell.owner and PlayerInfo.index.
     */
    private var currentPlayer = 0
    /**
     * Cleared at the start of every turn and set again only when a human is to move, so clicks
     * during a bot delay or after game over are ignored.
     */
    var isInputEnabled = true
        private set

    /**
     * Plays one move for currentPlayer; callers must pass an unfilled line, as the click listener
     * and findBotLine do.
     */
    fun takeTurn(line: Line) {
        line.fill(game.assets.playerColors[currentPlayer])
        game.playSound(GameEvent.SELECT)
        var claimed = false
        var cellsClaimedCount = 0
        isInputEnabled = false
        // A line borders one cell on the outer edge and two inside, so one move can close two
        // cells, giving cellsClaimedCount 2 and 2 points.
        for (cell in line.cells) {
            var allLines = true
            for (other in cell.lines) {
                if (!other.isFilled) {
                    allLines = false
                    break
                }
            }
            if (allLines) {
                cellsClaimedCount++
                game.playSound(GameEvent.SURROUNDED)
                claimed = true
                cell.color = game.assets.playerColors[currentPlayer]
                cell.owner = currentPlayer
                cell.color.a = 0.7f
                cell.isClaimed = true
            }
        }
        // Closing a cell keeps the turn and only adds points; otherwise the turn passes from 0 to
        // 1 or back, and the new player's arrow and turn text are shown.
        if (claimed) {
            playerPanel.update(currentPlayer, false, cellsClaimedCount)
        } else {
            playerPanel.panels[currentPlayer].arrow.isVisible = false
            currentPlayer++
            if (currentPlayer == 2) {
                currentPlayer = 0
            }
            playerPanel.update(currentPlayer, true, cellsClaimedCount)
        }
        var gameOver = true
        for (cell in cells.flatten()) {
            if (!cell.isClaimed) {
                gameOver = false
                break
            }
        }
        if (gameOver) {
            val p1 = getCellsOwnedBy(playerPanel.panels[0])
            val p2 = getCellsOwnedBy(playerPanel.panels[1])
            val winText: String
            val botMode = GameSettings.gameMode === PlayerType.COM
            var botWin = false
            // Winners are decided by counting cell owners; equal counts give a draw, and botWin is
            // true only when player 1 wins in COM mode.
            if (p1.size == p2.size) {
                winText = "GAME DRAW"
            } else if (p1.size > p2.size) {
                winText = playerPanel.panels[0].winText
            } else {
                if (botMode) botWin = true
                winText = playerPanel.panels[1].winText
            }
            addAction(Actions.delay(0.25f, Actions.run { game.playSound(GameEvent.WIN) }))
            game.logGameFinished(GameSettings.boardSize, GameSettings.gameMode, botWin)
            game.gameScreen.resultDialog.showMessage(stage, winText, botWin)
        } else if (GameSettings.gameMode === PlayerType.COM && currentPlayer == 1) {
            addAction(Actions.delay(0.75f, Actions.run { botMove() }))
        } else {
            isInputEnabled = true
        }
    }

    /**
     * Compares Cell.owner with PlayerInfo.index, so panels[0] and panels[1] must carry indices 0
     * and 1.
     */
    private fun getCellsOwnedBy(player: PlayerInfo): List<Cell> {
        val owned: MutableList<Cell> = ArrayList()
        for (cell in cells.flatten()) {
            if (cell.isClaimed && cell.owner == player.index) {
                owned.add(cell)
            }
        }
        return owned
    }

    private fun botMove() {
        val line = findBotLine()
        if (line != null) {
            takeTurn(line)
        }
    }

    // Closes a cell that already has three filled sides, otherwise picks a random free side.
    private fun findBotLine(): Line? {
        val unclaimed = ArrayList<Cell>()
        for (cell in cells.flatten()) {
            if (!cell.isClaimed) {
                unclaimed.add(cell)
            }
        }

        // Greedy step: the first unclaimed cell in row-then-column order with exactly three filled
        // sides yields its free side, so the bot takes any box it can close.
        for (item in unclaimed) {
            val filled = ArrayList<Line>()
            for (l in item.lines) {
                if (l.isFilled) {
                    filled.add(l)
                }
            }
            if (filled.size == 3) {
                for (l in item.lines) {
                    if (!l.isFilled) {
                        return l
                    }
                }
                return null
            }
        }
        // unclaimed is non-empty, as the bot is scheduled only while a cell is unclaimed. Each
        // unclaimed cell has an unfilled side, since filling its last side claims it, so lines is
        // non-empty too.
        val nodeToChoose = unclaimed[RandomUtils.random(unclaimed.size - 1)]
        val lines = ArrayList<Line>()
        for (n in nodeToChoose.lines) {
            if (!n.isFilled) {
                lines.add(n)
            }
        }
        return lines[RandomUtils.random(lines.size - 1)]
    }

    init {
        var row: Int
        var col: Int
        game = main
        columns = gridTile.columns
        rows = gridTile.rows
        cells.clear()
        // Cells share a width of 480, capped at 100; below the cap each cell loses 7.5% as gap.
        // With 6 columns: 480/6 = 80, gap 6, cellSize 74, board width 444. With 4 columns, 120 is
        // capped to 100 with no gap.
        cellSize = 480f / columns.toFloat()
        if (cellSize > 100f) {
            cellSize = 100f
        } else {
            gap = 0.075f * cellSize
            cellSize -= gap
        }
        isInputEnabled = true
        setSize(cellSize * columns, cellSize * rows)
        for (i in 0 until rows) {
            val rowList = ArrayList<Cell>()
            row = i
            col = 0
            while (col < columns) {
                val cell = Cell(main.assets.region)
                cell.setSize(cellSize, cellSize)
                cell.setPosition(col * cellSize, row * cellSize)
                // Colour index example: with 4 columns, cell (row 1, col 0) gets (4 + 0 + 1) % 2 =
                // 1 against 0 for (0, 0); without the shift both would be 0.
                cell.setOrigin(Align.center)
                // Checkerboard colouring; with an even column count each row starts shifted.
                cell.color = game.assets.tileColors[
                    (row * columns + col + if (columns % 2 == 0) row % 2 else 0) % 2
                ]
                cell.row = row
                cell.column = col
                rowList.add(cell)
                addActor(cell)
                col++
            }
            cells.add(rowList)
        }
        // Lines and dots are 17.5% of a cell thick, so cellSize 74 gives 12.95.
        val lineThickness = cellSize * 0.175f
        // Vertical lines: columns + 1 per row, each centred on x = col * cellSize. Each is the
        // LEFT side of cell col and the RIGHT side of cell col - 1, so the two outer ones border a
        // single cell.
        for (i in 0 until rows) {
            row = i
            val rowList = ArrayList<Line>()

            col = 0
            while (col < columns + 1) {
                val line = Line(main.assets.region)
                line.setSize(lineThickness, cellSize)
                line.setPosition((col * cellSize) - (lineThickness / 2), row * cellSize)
                addActor(line)
                if (col < columns) {
                    cells[row][col].connect(line, Direction.LEFT)
                }
                if (col > 0) {
                    cells[row][col - 1].connect(line, Direction.RIGHT)
                }
                rowList.add(line)
                col++
            }
            lines.add(rowList)
        }
        // Horizontal lines: columns per grid row, rows + 1 rows. Each vertical-sized actor is
        // turned 270 degrees about (lineThickness / 2, 0), which lays it along +x from corner
        // (col2 * cellSize, row * cellSize). It is TOP for cell row and BOTTOM for cell row - 1.
        for (i in 0 until rows + 1) {
            row = i
            var col2 = 0
            while (col2 < columns) {
                val line = Line(main.assets.region)
                line.setOrigin(lineThickness / 2, 0f)
                line.setSize(lineThickness, cellSize)
                line.rotation = 270f
                line.setPosition((col2 * cellSize) - (lineThickness / 2), row * cellSize)
                addActor(line)
                if (row < rows) {
                    cells[row][col2].connect(line, Direction.TOP)
                }
                if (row > 0) {
                    cells[row - 1][col2].connect(line, Direction.BOTTOM)
                }
                col2++
            }
        }
        // One dot per grid corner, (rows + 1) * (columns + 1) in all, added last so they draw over
        // the line ends.
        for (i in 0 until rows + 1) {
            row = i
            var j = 0
            val colLimit2 = columns + 1
            while (j < colLimit2) {
                col = j
                val point = Image(main.assets.atlas.findRegion("circle"))
                point.setSize(lineThickness, lineThickness)
                point.setPosition(
                    ((col * cellSize) - (lineThickness / 2)),
                    (row * cellSize) - (lineThickness / 2)
                )
                addActor(point)
                point.color = main.assets.dotColor
                j++
            }
        }
        addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if (!isInputEnabled) return
                // hit returns the topmost child under the point, so a press on a corner dot gets
                // the Image rather than a Line and does nothing.
                val actor = hit(x, y, true)
                if (actor is Line) {
                    if (!actor.isFilled) {
                        takeTurn(actor)
                    }
                }
                super.clicked(event, x, y)
            }
        })
    }
}
