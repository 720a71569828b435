/*
 * Builds an about page on top of BaseScreen: a title, an upper-cased developer credit, a version
 * label, three action buttons and a row of link icons. The buttons and icons are created once in
 * init and kept in fields. resize clears and refills the inner table each time, because
 * BaseScreen.resize empties the root. Button clicks open a web page or the rate dialog and report
 * an analytics event; back returns to the settings screen unless the rate dialog is showing.
 */
package app.settings

import app.common.AnalyticsEvent
import app.core.AppInfo
import app.game.GameApp
import app.game.GameEvent
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import java.util.Locale

class AboutScreen(main: GameApp, withTopPanel: Boolean) :
    BaseScreen(main, withTopPanel) {
    private val table: Table = Table()
    private val titleLabel: Label = Label(AppInfo.title, main.assets.skin)
    private val developerLabel: Label =
        Label("By ${AppInfo.developer}".uppercase(Locale.ENGLISH), main.assets.skin, "font24")
    private val versionLabel = Label(AppInfo.version.label, main.assets.skin, "font24")
    /**
     * Filled in init in label order, so positions 0, 1 and 2 match the click branches below;
     * resize lays the buttons out in this same order.
     */
    private val buttons: MutableList<TextButton> = mutableListOf()
    private val followLabel: Label = Label("follow for updates", main.assets.skin)
    private val linksTable: Table = Table()


    init {
        buttonHeight = 85f
        developerLabel.color = Color.DARK_GRAY
        versionLabel.color = Color.DARK_GRAY
        listOf(
            "VISIT WEBSITE",
            "RATE US",
            "PRIVACY POLICY"
        ).forEachIndexed { index, it ->
            val aboutButton: TextButton = TextButton(it, main.assets.skin).apply {
                addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        main.playSound(GameEvent.CLICK)
                        // The branch is picked by the label's position in the list, not by its
                        // text, so reordering the list changes which action a button runs.
                        when (index) {
                            0 -> {
                                Gdx.net.openURI(AppInfo.website)
                                main.trackEvent(
                                    AnalyticsEvent.ABOUT_SCREEN_WEBSITE_CLICKED,
                                    "website", AppInfo.website
                                )
                            }
                            1 -> {
                                // Uses the stage the button is attached to at click time, which is
                                // the one BaseScreen created in its latest show.
                                main.rateHandler.show(this@apply.stage)
                                main.trackEvent(AnalyticsEvent.ABOUT_SCREEN_RATE_CLICKED)
                            }
                            2 -> {
                                Gdx.net.openURI(AppInfo.privacyUrl)
                                main.trackEvent(
                                    AnalyticsEvent.ABOUT_SCREEN_PRIVACY_CLICKED,
                                    "privacy_url", AppInfo.privacyUrl
                                )
                            }
                        }
                        super.clicked(event, x, y)
                    }
                })
            }
            buttons.add(aboutButton)
        }

        linksTable.defaults().pad(10f, 15f, 10f, 15f)
        // Each link gets an icon whose atlas region name is its type name lower-cased, so a type
        // named ABC looks up region abc; clicking the icon hands the whole link to main.openLink.
        AppInfo.version.links.list().forEach {
            val icon =
                main.assets.atlas.findRegion(it.type.name.lowercase(Locale.ENGLISH))
                    .run { Image(this) }.apply {
                        addListener(object : ClickListener() {
                            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                                main.playSound(GameEvent.CLICK)
                                main.openLink(it)
                                super.clicked(event, x, y)
                            }
                        })
                    }
            linksTable.add(icon).width(44f).height(44f)
        }
    }

    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        table.run {
            // Clearing first keeps repeated resizes from stacking duplicate rows in the table.
            clear()
            add(titleLabel).padTop(50f).row()
            add(developerLabel).height(20f).row()
            add(versionLabel).height(20f).padTop(30f).row()
            buttons.forEach {
                add(it).width(300f).height(buttonHeight).row()
            }
            add(followLabel).padTop(10f).height(30f).row()
            add(linksTable).width(480f).row()
            // Resetting the defaults here only affects cells added after this point; show sets
            // them to 5f again each time the screen is shown.
            defaults().pad(0f)
        }
        root.run {
            add(table).height(520f)
            padBottom(200f)
        }
        // Passes the current stage on every resize, since show replaces the stage each time the
        // screen is shown.
        main.rateHandler.attach(stage)
    }

    override fun onBack() {
        // While the rate dialog is open, back only plays a click and stays on this screen.
        if (main.rateHandler.isShowing) main.playSound(GameEvent.CLICK) else {
            main.setScreen(main.settingsScreen)
            main.playSound(GameEvent.CLICK)
        }
    }

    override fun show() {
        super.show()
        root.defaults().pad(0f)
        table.defaults().pad(5f)
        // Rereads the version text on every show, so the label follows AppInfo.version.label if it
        // has changed since construction.
        versionLabel.setText(AppInfo.version.label)
    }

}
