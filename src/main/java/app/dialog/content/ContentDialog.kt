/*
 * Holds a heading, a message and two buttons whose texts and answer callback setContent replaces,
 * so one dialog can serve several prompts. Subclasses lay out the exposed widgets in buildLayout.
 * A press plays the click through LayoutDialog, then passes the button's Boolean to the current
 * callback.
 */
package app.dialog.content

import app.dialog.LayoutDialog
import app.game.GameApp
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Skin
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import java.util.function.Consumer

/** A question with two answers: the left button answers true, the right one false. */
abstract class ContentDialog(game: GameApp, skin: Skin) : LayoutDialog(game, skin) {
    private val headingLabel = Label("", skin)
    private val messageLabel = Label("", skin)
    private val leftButton = TextButton("", skin)
    private val rightButton = TextButton("", skin)
    /**
     * Starts as a no-op, so a press before setContent does nothing beyond the click.
     */
    private var onAnswer = Consumer<Boolean> {}

    init {
        headingLabel.setAlignment(Align.center)
        messageLabel.setAlignment(Align.center)
        messageLabel.wrap = true
        // setObject makes Dialog.result receive this value when the button is pressed.
        setObject(leftButton, true)
        setObject(rightButton, false)
    }

    fun setContent(heading: String, message: String, left: String, right: String, onAnswer: Consumer<Boolean>) {
        headingLabel.setText(heading)
        messageLabel.setText(message)
        leftButton.setText(left)
        rightButton.setText(right)
        this.onAnswer = onAnswer
    }

    fun headingLabel() = headingLabel

    fun messageLabel() = messageLabel

    fun leftButton() = leftButton

    fun rightButton() = rightButton

    override fun result(o: Any?) {
        super.result(o)
        // Both buttons carry a Boolean, so the cast holds for their presses.
        onAnswer.accept(o as Boolean)
    }
}
