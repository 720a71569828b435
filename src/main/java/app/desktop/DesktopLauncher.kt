/*
 * Desktop entry point: opens an LWJGL3 window titled with the game's title and starts the game
 * with the desktop services.
 */
package app.desktop

import app.core.AppInfo
import app.game.GameApp
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration

/** The game's start on a desktop: a 480 x 800 window. */
fun main() {
    val config = Lwjgl3ApplicationConfiguration()
    config.setTitle(AppInfo.title)
    config.setWindowedMode(480, 800)
    Lwjgl3Application(GameApp(DesktopPlatformServices()), config)
}
