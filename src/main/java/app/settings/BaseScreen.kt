/*
 * Shared base for the settings-area screens. show builds a fresh stage with a full-screen root
 * table tinted by main.currentColor, an optional top panel holding a BACK button, and a key
 * listener, then makes the stage the input processor. resize updates the viewport, empties the
 * root and re-adds the top panel, leaving subclasses to append their own rows after calling super.
 * stage and root are lateinit, so show must run before resize, render or applyTheme.
 */
package app.settings

import app.game.GameApp
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input
import com.badlogic.gdx.ScreenAdapter
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.viewport.ExtendViewport

abstract class BaseScreen(val main: GameApp, private val withTopPanel: Boolean) : ScreenAdapter() {
    /**
     * Default height for full-width buttons that subclasses lay out; AboutScreen sets it
     * explicitly.
     */
    var buttonHeight = 85f
    lateinit var stage: Stage
    lateinit var root: Table
    private lateinit var topPanel: Table
    private lateinit var backButton: TextButton

    abstract fun onBack()

    override fun resize(width: Int, height: Int) {
        // The third argument centers the camera, so the 480 by 800 world stays centered as the
        // window size changes.
        stage.viewport.update(width, height, true)
        root.clear()
        if (withTopPanel) {
            root.add(topPanel).width(480f).row()
        }

    }

    override fun render(delta: Float) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        stage.act()
        stage.draw()
    }

    fun applyTheme() {
        // Assumes the root background is the SpriteDrawable installed in show; the cast throws
        // otherwise.
        val rootBackground = root.background as SpriteDrawable
        rootBackground.sprite.color = main.currentColor
        val currentColor = main.currentColor
        // Each channel is inverted: a current colour of (0.2, 0.4, 0.6) gives (0.8, 0.6, 0.4) with
        // full alpha.
        val reverse = Color(1f - currentColor.r, 1f - currentColor.g, 1f - currentColor.b, 1f)
        // Mutates the skin's shared Color object in place, so every widget styled with text-light
        // changes at once.
        main.assets.skin.get("text-light", Color::class.java).set(reverse)
    }

    override fun show() {
        root = Table()
        root.setFillParent(true)
        val rootBackground = Sprite(main.assets.texture)
        rootBackground.color = main.currentColor
        root.background = SpriteDrawable(rootBackground)
        root.defaults().pad(10f)
        stage = Stage(ExtendViewport(480f, 800f), main.assets.batch).apply {
            addActor(this@BaseScreen.root)
        }

        topPanel = Table()

        if (withTopPanel) {
            topPanel.right().run {
                backButton = TextButton("BACK", main.assets.skin).apply {
                    addListener(object : ClickListener() {
                        override fun clicked(event: InputEvent?, x: Float, y: Float) {
                            onBack()
                            super.clicked(event, x, y)
                        }
                    })
                }
                add(backButton).width(120f).height(60f)
            }
        }


        // Handle hardware back key
        stage.addListener(object : InputListener() {
            override fun keyDown(event: InputEvent?, keycode: Int): Boolean {
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    onBack()
                }
                // Back and Escape are not consumed; the default InputListener result is returned.
                return super.keyDown(event, keycode)
            }
        })
        Gdx.input.inputProcessor = stage
    }

}
