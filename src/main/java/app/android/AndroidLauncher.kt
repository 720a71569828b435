/*
 * Starts the game on Android: builds the platform services, hands them to the game, starts libGDX
 * with a default configuration, then starts the consent flow; resume and pause are passed on to
 * the services.
 */
package app.android

import android.os.Bundle
import app.game.GameApp
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

/** The game's start on Android; what it joins lives in AndroidPlatformServices. */
class AndroidLauncher : AndroidApplication() {
  private lateinit var services: AndroidPlatformServices

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Made before the game, because GameApp takes the services in its constructor.
    services = AndroidPlatformServices(this)
    val game = GameApp(services)
    initialize(game, AndroidApplicationConfiguration())
    services.start(game)
  }

  override fun onResume() {
    super.onResume()
    services.onResume()
  }

  override fun onPause() {
    services.onPause()
    super.onPause()
  }
}
