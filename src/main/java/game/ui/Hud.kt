/*
 * Builds the top bar as a table: a sound toggle on the left, a centred message label and a pause
 * image on the right, over a background sprite tinted with the assets' background colour. Each
 * button routes its click to GameApp through a small listener class. One flips the sound
 * preference. The other fades the screen and opens the game screen's confirmation dialog.
 */
package game.ui

import app.animation.AnimationSpeed
import app.game.GameApp
import app.game.GameEvent
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align

class Hud(main: GameApp) : Table() {
    val messageLabel: Label
    val soundButton: ImageButton
    private val buttonSize: Float
    private val icons = ArrayList<Image>()

    init {
        buttonSize = 30f
        messageLabel = Label("", main.assets.skin, "font24")
        messageLabel.setAlignment(Align.center)
        messageLabel.color = Color.WHITE
        for (i in 0..2) {
            icons.add(Image(main.assets.region))
        }
        icons[0].isVisible = false
        defaults().pad(2f)
        val sprite = Sprite(main.assets.texture)

        sprite.setColor(main.assets.backgroundColor)
        background = SpriteDrawable(sprite)
        soundButton = ImageButton(
            TextureRegionDrawable(main.assets.atlas.findRegion("volume_on")),
            TextureRegionDrawable(main.assets.atlas.findRegion("volume_on")),
            TextureRegionDrawable(main.assets.atlas.findRegion("volume_off"))
        )
        // The checked drawable is volume_off, so checked means muted. The button toggles its own
        // checked state on each click while SoundToggleListener flips the preference, which keeps
        // the two in step.
        soundButton.isChecked = !main.prefs.isSoundEnabled()
        soundButton.addListener(SoundToggleListener(main))
        // Both side buttons use expand, so they take the spare width and sit against the edges
        // around the 300-wide label.
        add(soundButton).width(buttonSize).height(buttonSize).expand().align(Align.left)
            .padLeft(5f)
        add(messageLabel).width(300f).align(Align.center)
        val pauseButton = Image(main.assets.atlas.findRegion("pause"))
        pauseButton.addListener(PauseListener(main, pauseButton))
        add(pauseButton).width(buttonSize).height(buttonSize).expand().align(Align.right)
            .padRight(5f)
    }

    private class SoundToggleListener(private val main: GameApp) : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            main.prefs.toggleSound()
            main.playSound(GameEvent.CLICK, true)
            super.clicked(event, x, y)
        }
    }

    private class PauseListener(private val main: GameApp, private val pauseButton: Image) :
        ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            main.setFade(true, AnimationSpeed.SMALL)
            // The dialog is shown on the stage the pause image belongs to.
            main.gameScreen.confirmationDialog.show(pauseButton.stage)
            main.playSound(GameEvent.CLICK)
            super.clicked(event, x, y)
        }
    }
}
