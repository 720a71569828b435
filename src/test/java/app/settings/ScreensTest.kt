/*
 * Drives GameApp's screens under Headless by tapping buttons and sending keys. It covers menu
 * choices written to prefs and restored on the next start, navigation between screens, the quit,
 * exit, how-to-play, store, rate and personalize dialogs, the sound toggle and the background
 * colour. Effects outside the game are checked on the mocked Net and Application or on the
 * platform services.
 */
package app.settings

import app.Headless
import app.findButton
import app.core.AppInfo
import app.desktop.DesktopPlatformServices
import app.dialog.ExitDialog
import app.dialog.HowToPlayDialog
import app.dialog.ListDialog
import app.dialog.MessageDialog
import app.find
import app.game.GameSettings
import app.tap
import billing.Billing
import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox
import game.ui.GridTile
import game.ui.Hud
import game.ui.PlayerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.spy
import org.mockito.Mockito.verify

class ScreensTest {
    @Test
    fun theMenuBoxesWriteThePrefsThatTheNextStartRestores() {
        val game = Headless.start()
        val boxes = game.homeScreen.stage.root.find<SelectBox<Any>>()
        // Setting the index fires a change event, so the box's listener writes the choice; the
        // indexes are enum ordinals, so the items must follow enum order.
        boxes[0].selectedIndex = GridTile.FIVE_SIX.ordinal
        boxes[1].selectedIndex = PlayerType.FRIEND.ordinal
        // The in-memory settings are changed to other values, so the checks below prove that the
        // next start read them from the prefs.
        GameSettings.boardSize = GridTile.THREE_THREE
        GameSettings.gameMode = PlayerType.COM
        val next = Headless.start(keepPrefs = true)
        assertEquals(GridTile.FIVE_SIX, GameSettings.boardSize)
        assertEquals(PlayerType.FRIEND, GameSettings.gameMode)
        assertEquals(PlayerType.FRIEND, next.homeScreen.stage.root.find<SelectBox<Any>>()[1].selected)
    }

    @Test
    fun theMenuButtonsAndBackReachTheirScreens() {
        val game = Headless.start()
        game.homeScreen.stage.root.findButton("SHARE").tap()
        // Headless.start cleared earlier calls on the shared mock, so this verify sees only this
        // test's open.
        verify(Headless.net).openURI(AppInfo.storeUrl)
        game.homeScreen.stage.root.findButton("MORE GAMES").tap()
        verify(Headless.net).openURI(AppInfo.moreGamesUrl)
        game.homeScreen.stage.root.findButton("PLAY").tap()
        assertSame(game.gameScreen, game.screen)
        // PLAY left the home screen, so it is set back by hand before the next tap.
        game.screen = game.homeScreen
        game.homeScreen.stage.root.findButton("SETTINGS").tap()
        assertSame(game.settingsScreen, game.screen)
        game.settingsScreen.stage.root.findButton("ABOUT US").tap()
        assertSame(game.aboutScreen, game.screen)
        game.aboutScreen.stage.root.findButton("BACK").tap()
        assertSame(game.settingsScreen, game.screen)
        game.settingsScreen.stage.keyDown(Input.Keys.BACK)
        assertSame(game.homeScreen, game.screen)
    }

    @Test
    fun theQuitDialogAnswersNoRestartAndYes() {
        val game = Headless.start()
        // With the tutorial marked done, PLAY opens no how-to-play dialog over the board.
        game.prefs.setTutorialDone(true)
        game.homeScreen.stage.root.findButton("PLAY").tap()
        val screen = game.gameScreen
        screen.stage.keyDown(Input.Keys.ESCAPE)
        val dialog = screen.confirmationDialog
        assertTrue(dialog.hasParent())
        dialog.findButton("NO").tap()
        // NO only starts the dialog's hide actions; acting for three seconds lets them finish and
        // remove the dialog.
        repeat(3) { screen.stage.act(1f) }
        assertFalse(dialog.hasParent())
        screen.stage.keyDown(Input.Keys.ESCAPE)
        dialog.findButton("RESTART").tap()
        assertSame(screen, game.screen)
        // RESTART keeps the same game screen but gives it a new confirmation dialog.
        assertNotSame(dialog, screen.confirmationDialog)
        screen.stage.keyDown(Input.Keys.ESCAPE)
        screen.confirmationDialog.findButton("YES").tap()
        assertSame(game.homeScreen, game.screen)
    }

    @Test
    fun theExitDialogsYesEndsTheApp() {
        val game = Headless.start()
        game.homeScreen.stage.keyDown(Input.Keys.BACK)
        game.homeScreen.stage.root.find<ExitDialog>().single().findButton("YES").tap()
        verify(Headless.app).exit()
    }

    @Test
    fun howToPlayShowsUntilOk() {
        val game = Headless.start()
        game.homeScreen.stage.root.findButton("PLAY").tap()
        game.gameScreen.stage.root.find<HowToPlayDialog>().single().findButton("OK").tap()
        assertTrue(game.prefs.isTutorialDone)
        // Setting the game screen again shows it afresh; with the tutorial done, no how-to-play
        // dialog comes back.
        game.screen = game.gameScreen
        assertTrue(game.gameScreen.stage.root.find<HowToPlayDialog>().isEmpty())
    }

    @Test
    fun theSoundToggleFlipsThePrefAndTheButton() {
        val game = Headless.start()
        game.homeScreen.stage.root.findButton("PLAY").tap()
        val sound = game.gameScreen.stage.root.find<Hud>().single().soundButton
        sound.tap()
        assertFalse(game.prefs.isSoundEnabled)
        // Checked means muted: the button's state is the opposite of isSoundEnabled.
        assertTrue(sound.isChecked)
        sound.tap()
        assertTrue(game.prefs.isSoundEnabled)
        assertFalse(sound.isChecked)
    }

    @Test
    fun aBackgroundSwatchAppliesTheCurrentColour() {
        val game = Headless.start()
        game.screen = game.settingsScreen
        // The first check box without text is taken to be a colour swatch.
        game.settingsScreen.stage.root.find<CheckBox>().first { it.text.isEmpty() }.tap()
        val current = game.currentColor
        // The light text colour is the inverse of the current colour: a current colour of (0.2,
        // 0.4, 0.6) gives (0.8, 0.6, 0.4, 1).
        assertEquals(Color(1 - current.r, 1 - current.g, 1 - current.b, 1f), game.assets.skin.getColor("text-light"))
    }

    @Test
    fun theStoreListsItsItemsAndAPurchaseStaysUnpaidUntilPaid() {
        val game = Headless.start()
        game.screen = game.settingsScreen
        // Each round opens the store and calls validate so that the row's size and text layout are
        // current. It then checks that background padding plus text height lies between 1 and the
        // row's height: bands of 8 and 8 with text 20 need a row of 36 or more. Finally it taps
        // the row and acts one second.
        val buyRemoveAds = {
            game.settingsScreen.stage.root.findButton("STORE").tap()
            val store = game.settingsScreen.stage.root.find<ListDialog>().single()
            val row = store.find<Label>().first { it.text.toString() == Billing.REMOVE_ADS }
            store.validate()
            val band = row.style.background
            assertTrue("the row's text fits in its band", band.topHeight + band.bottomHeight + row.glyphLayout.height in 1f..row.height)
            row.tap()
            game.settingsScreen.stage.act(1f)
        }
        buyRemoveAds()
        // The stub billing reports the item as unpaid, so the ads stay on.
        assertFalse(game.prefs.isAdsRemoved)
        game.platform.billing.markPaid(Billing.REMOVE_ADS)
        // Once the item is marked paid, the same purchase reports paid and the ads are removed.
        buyRemoveAds()
        assertTrue(game.prefs.isAdsRemoved)
    }

    @Test
    fun rateUsOpensItsPromptAndHandsTheAnswerOn() {
        val game = Headless.start()
        game.screen = game.aboutScreen
        game.aboutScreen.stage.root.findButton("RATE US").tap()
        val prompt = game.aboutScreen.stage.root.find<MessageDialog>().single()
        assertTrue(game.rateHandler.isShowing)
        prompt.findButton("RATE").tap()
        verify(Headless.net).openURI(AppInfo.storeUrl)
    }

    @Test
    fun personalizeAdsOpensItsPromptAndHandsTheAnswerOn() {
        val platform = spy(DesktopPlatformServices())
        // doReturn stubs the spy without calling the real isPersonalizeAvailable.
        doReturn(true).`when`(platform).isPersonalizeAvailable()
        val game = Headless.start(platform)
        game.screen = game.settingsScreen
        game.settingsScreen.stage.root.findButton("PERSONALIZE ADS").tap()
        assertTrue(game.personalizeHandler.isShowing)
        game.settingsScreen.stage.root.find<MessageDialog>().single().findButton("NO").tap()
        verify(platform).setPersonalizedAds(false)
    }
}
