/*
 * Runs AndroidPlatformServices against a Robolectric activity and the ad SDK stubs. The share,
 * more-games and rate actions must start the expected intents. The personalized-ads answer must
 * reach every ad network. The start must run the consent flow and pass its outcome on to the ads.
 */
package app.android

import android.content.Intent
import android.net.Uri
import app.androidActivity
import app.consent.ConsentStatus
import app.core.AppInfo
import app.game.GameApp
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.metadata.MetaData
import flow.FlowState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidPlatformServicesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and reset
     * consent state.
     */
    private val activity = androidActivity()
    private val services = AndroidPlatformServices(activity)

    @Test
    fun shareMoreGamesAndRateStartTheirIntents() {
        services.shareGame()
        // nextStartedActivity takes the oldest started intent not yet read, so reads follow the
        // order in which the actions ran.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(AppInfo.storeUrl))
        services.openMoreGames()
        services.openRate()
        for (address in listOf(AppInfo.storeUrl, AppInfo.moreGamesUrl)) {
            val view = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(Uri.parse(address), view.data)
        }
    }

    @Test
    fun thePersonalizedAnswerAndTheLifecycleReachEveryAdNetwork() {
        // Both answers are tried in turn, so a value left from one call cannot pass for the other.
        for (answer in listOf(true, false)) {
            services.setPersonalizedAds(answer)
            assertEquals(if (answer) "1" else "0", AdColonyMediationAdapter.getAppOptions().consentString)
            assertEquals(answer, AppLovinPrivacySettings.hasUserConsent(activity))
            assertEquals(answer, MetaData.getCommitted("gdpr.consent"))
            assertEquals(answer, IronSource.getConsent())
        }
        services.onResume()
        assertTrue(IronSource.isResumed())
        services.onPause()
        assertFalse(IronSource.isResumed())
    }

    @Test
    fun theStartRunsTheConsentFlowAndHandsItsOutcomeToTheAds() {
        // This false answer is overridden later: once the consent form grants consent, IronSource
        // holds true.
        services.setPersonalizedAds(false)
        val game = GameApp(services)
        services.start(game)
        // Under the stubs, OBTAINED comes only from showing the consent form, so start must have
        // shown it.
        assertEquals(FlowState.COMPLETED, services.consentManager.formState)
        assertEquals(ConsentStatus.OBTAINED, services.consentManager.consentStatus)
        assertEquals(true, IronSource.getConsent())
        assertTrue(game.isConsentRequired())
        assertFalse(services.isPersonalizeAvailable())
    }
}
