/*
 * Implements PlatformServices for Android. start must be called once the game exists: it
 * initialises the ad adapter, adds a form listener and requests consent. When the form reports
 * LOADED and a form is needed, the listener marks the flow STARTED and shows it with resumeGame as
 * the callback. Lifecycle calls go straight to the ad adapter, analytics go to AnalyticsHelper,
 * and share, more games and rate leave through intents that another app handles.
 */
package app.android

import analytics.AnalyticsHelper
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.consent.FormStatus
import app.consent.UmpConsentManager
import app.core.AppInfo
import app.game.AdConsentAdapter
import billing.Billing
import flow.FlowState
import framework.BaseGame
import framework.PlatformServices

/**
 * The Android side: share, store pages and rating through intents, analytics to the log, the
 * consent flow and the ad networks' consent.
 */
class AndroidPlatformServices(private val activity: Activity) : PlatformServices {
  private val analyticsHelper = AnalyticsHelper()
  private val umpConsentManager = UmpConsentManager(activity, analyticsHelper)
  private val adConsentAdapter = AdConsentAdapter()
  private val store = Billing()

  /** Asks for consent; once the form has loaded where it is needed, runs the consent flow. */
  fun start(game: BaseGame) {
    adConsentAdapter.onInitialize(activity)
    umpConsentManager.addFormListener { status ->
      if (status == FormStatus.LOADED && umpConsentManager.needsConsentForm()) {
        // Once started, the manager resumes the game when the form closes: see BaseGame.resumeGame.
        umpConsentManager.formState = FlowState.STARTED
        umpConsentManager.showConsentFlow(game, game::resumeGame, false)
      }
    }
    // Comes after the listener is added, so the listener is in place for whatever form status this
    // request leads to.
    umpConsentManager.requestConsent(false)
  }

  fun onResume() = adConsentAdapter.onResume(activity)

  fun onPause() = adConsentAdapter.onPause(activity)

  override fun trackEvent(name: String, params: Map<String, String>) =
    analyticsHelper.logEvent(name, params)

  override fun trackScreen(name: String) =
    analyticsHelper.logEvent("screen_view", mapOf("screen_name" to name))

  override fun setUserProperty(key: String, value: String) =
    analyticsHelper.logEvent("user_property", mapOf(key to value))

  override fun shareGame() {
    val send = Intent(Intent.ACTION_SEND)
      .setType("text/plain")
      .putExtra(Intent.EXTRA_TEXT, "${AppInfo.title} ${AppInfo.storeUrl}")
    // The chooser lets the user pick the receiving app; the text is the title, a space, then the
    // store address.
    activity.startActivity(Intent.createChooser(send, "SHARE"))
  }

  override fun openMoreGames() = view(AppInfo.moreGamesUrl)

  override fun openRate() = view(AppInfo.storeUrl)

  /**
   * Hands the parsed address to whichever app handles ACTION_VIEW for it.
   */
  private fun view(address: String) =
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))

  override fun getBilling() = store

  override fun getConsentManager() = umpConsentManager

  /** Where the consent service offers no privacy options, the game asks itself. */
  override fun isPersonalizeAvailable() = !umpConsentManager.isPrivacyOptionsRequired()

  /**
   * Passes 0 as consentType for both answers; only the Boolean differs.
   */
  override fun setPersonalizedAds(personalized: Boolean) =
    adConsentAdapter.applyConsent(personalized, 0, activity)
}
