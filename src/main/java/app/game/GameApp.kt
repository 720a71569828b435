/*
 * Wires the game's own assets, preferences, screens, dialogs and analytics into the shared
 * BaseGame hooks. createAssets and createPrefs keep their instances in lateinit fields, and later
 * hooks read them, so onAppCreated, onSkinLoaded, setupPopups and getCurrentColor throw if they
 * run before those factories.
 */
package app.game

import app.dialog.ListDialog
import app.dialog.MessageDialog
import app.dialog.StatsDialog
import app.settings.AboutScreen
import app.settings.BaseScreen
import app.settings.GameScreen
import app.settings.MenuScreen
import app.settings.SettingsScreen
import framework.BaseAssets
import framework.BaseGame
import framework.BasePrefs
import framework.PlatformServices
import game.ui.GridTile
import game.ui.PlayerType

class GameApp(platformServices: PlatformServices) : BaseGame(platformServices) {

  lateinit var assets: GameAssets
  lateinit var prefs: Prefs

  lateinit var homeScreen: MenuScreen
  lateinit var gameScreen: GameScreen
  lateinit var settingsScreen: SettingsScreen
  lateinit var aboutScreen: AboutScreen

  private val screens = ArrayList<BaseScreen>()

  /**
   * Builds all four screens before any is shown and keeps them in the screens list; homeScreen is
   * the one set as current.
   */
  override fun initScreens() {
    homeScreen = MenuScreen(this)
    gameScreen = GameScreen(this)
    settingsScreen = SettingsScreen(this, true)
    aboutScreen = AboutScreen(this, true)
    setScreen(homeScreen)
    screens.addAll(
      arrayOf<BaseScreen>(
        homeScreen,
        gameScreen,
        settingsScreen,
        aboutScreen
      )
    )
  }

  override fun onAppCreated() {
    super.onAppCreated()
    uiTheme.applyColor(assets.lightBlack)
    // Runs after the base setup in super.onAppCreated and reads assets.lightBlack, so the assets
    // must already exist.
    eventRegistry.register(GameEvent.values())
  }

  override fun createAssets(): BaseAssets {
    // The instance is kept as a typed field so that onSkinLoaded, setupPopups and
    // getCurrentColor can reach assets.skin and the colors.
    assets = GameAssets()
    return assets
  }

  override fun onSkinLoaded() = storeHandler.setDialog(ListDialog(this, assets.skin))

  override fun createPrefs(): BasePrefs {
    prefs = Prefs()
    return prefs
  }

  override fun setupPopups() {
    popupManager.setDialogs(StatsDialog(this, assets.skin), MessageDialog(this, assets.skin))
  }

  /**
   * LinkedHashMap keeps the keys in insertion order for the tracker; values are enum names and the
   * winner flag as "true" or "false".
   */
  fun logGameFinished(gridTile: GridTile, gameMode: PlayerType, isBotWon: Boolean) {
    val map = LinkedHashMap<String, String>()
    map.put("board_size", gridTile.name)
    map.put("game_mode", gameMode.name)
    map.put("is_bot_won", isBotWon.toString())
    trackGameFinished(map)
  }

  fun logGameStart(gridTile: GridTile, gameMode: PlayerType) {
    val map = LinkedHashMap<String, String>()
    map.put("board_size", gridTile.name)
    map.put("game_mode", gameMode.name)
    trackGameStarted(map)
  }

  /**
   * Reads prefs on every call, so a changed color index shows the next time this is called.
   */
  override fun getCurrentColor() = assets.backgroundColors[prefs.getColorIndex()]
}
