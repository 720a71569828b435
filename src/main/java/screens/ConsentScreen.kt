/*
 * A libGDX screen built once in init: a title, a question, and YES and NO buttons on a table that
 * fills a 480 x 800 extended viewport. Either button passes its answer to setPersonalizedAds and
 * then runs onDismissed, which decides what comes next. loadedOnly only changes the title. show
 * gives input to the stage, and render clears to white and draws.
 */
package screens

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.viewport.ExtendViewport
import framework.BaseGame

/**
 * Asks for consent on a screen of the game's own: the answer goes to the platform, then
 * onDismissed runs.
 */
class ConsentScreen(main: BaseGame, onDismissed: Runnable, loadedOnly: Boolean) : ScreenAdapter() {
  /**
   * Shares the batch from BaseAssets, so assets must be loaded before this screen is built.
   */
  private val stage = Stage(ExtendViewport(480f, 800f), main.baseAssets.batch)

  init {
    val skin = main.uiTheme.skin
    val table = Table()
    table.setFillParent(true)
    table.add(Label(if (loadedOnly) "PRIVACY OPTIONS" else "DATA CONSENT", skin)).colspan(2).row()
    table.add(Label("MAY ADS BE CHOSEN FOR YOU?", skin)).colspan(2).pad(20f).row()
    // One loop builds both buttons, each capturing its own answer.
    for (answer in listOf(true, false)) {
      val button = TextButton(if (answer) "YES" else "NO", skin)
      button.addListener(object : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
          main.platform.setPersonalizedAds(answer)
          onDismissed.run()
        }
      })
      table.add(button).width(160f).height(75f).pad(10f)
    }
    stage.addActor(table)
  }

  override fun show() {
    Gdx.input.inputProcessor = stage
  }

  override fun resize(width: Int, height: Int) {
    // Passing true centres the camera, so the table stays centred when the window is resized.
    stage.viewport.update(width, height, true)
  }

  override fun render(delta: Float) {
    Gdx.gl.glClearColor(1f, 1f, 1f, 1f)
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
    stage.act(delta)
    stage.draw()
  }
}
