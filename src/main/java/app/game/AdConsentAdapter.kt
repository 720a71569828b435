/*
 * Passes one user consent choice to each ad mediation SDK in the app and forwards activity pause
 * and resume to IronSource. applyConsent calls the per-network helpers in a fixed order with the
 * same three arguments; none of them reads consentType.
 */
package app.game

import ads.ConsentAdapter
import android.app.Activity
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ads.metadata.MetaData

class AdConsentAdapter : ConsentAdapter {

  private val enabled = true

  private fun applyPlaceholderConsent(consent: Boolean, consentType: Int, activity: Activity) = Unit

  private fun applyAdColonyConsent(consent: Boolean, consentType: Int, activity: Activity) {
    val adColonyAppOptions = AdColonyMediationAdapter.getAppOptions()
    // AdColony takes consent as a string, "1" when granted and "0" when refused, and GDPR is
    // marked as applying whichever the choice.
    adColonyAppOptions.setGDPRConsentString(if (consent) "1" else "0")
    adColonyAppOptions.setGDPRRequired(true)
  }

  private fun applyAppLovinConsent(consent: Boolean, consentType: Int, activity: Activity) {
    AppLovinPrivacySettings.setHasUserConsent(consent, activity)
  }

  private fun applyUnityConsent(consent: Boolean, consentType: Int, activity: Activity) {
    // The gdpr.consent key is written to a new MetaData object for this activity, and commit
    // stores it.
    val metaData = MetaData(activity)
    metaData.set("gdpr.consent", consent)
    metaData.commit()
  }

  private fun applyNoopConsent(consent: Boolean, consentType: Int, activity: Activity) = Unit

  private fun applyIronSourceConsent(consent: Boolean, consentType: Int, activity: Activity) {
    IronSource.setConsent(consent)
  }

  override fun applyConsent(consent: Boolean, consentType: Int, activity: Activity) {
    if (!enabled) {
      return
    }
    applyPlaceholderConsent(consent, consentType, activity)
    applyUnityConsent(consent, consentType, activity)
    applyAdColonyConsent(consent, consentType, activity)
    applyIronSourceConsent(consent, consentType, activity)
    applyNoopConsent(consent, consentType, activity)
    applyAppLovinConsent(consent, consentType, activity)
  }

  override fun onInitialize(activity: Activity) {
  }

  /**
   * IronSource hears each activity resume and pause through these two hooks, while onInitialize
   * does nothing.
   */
  override fun onResume(activity: Activity) {
    IronSource.onResume(activity)
  }

  override fun onPause(activity: Activity) {
    IronSource.onPause(activity)
  }
}
