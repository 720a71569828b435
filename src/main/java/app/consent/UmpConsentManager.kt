package app.consent

import com.badlogic.gdx.Gdx
import analytics.AnalyticsHelper
import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import framework.AppInfo
import app.common.AnalyticsEvent
import support.TestDevices
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Manages User Messaging Platform (UMP) based consent flow.
 */
class UmpConsentManager(
  private val activity: Activity,
  private val analyticsHelper : AnalyticsHelper
) : ConsentManager() {
  /**
   * Assigned only when a load succeeds. showConsentForm checks isFormLoaded before using it.
   */
  private lateinit var consentForm: ConsentForm
  private val consentInformation : ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
  /**
   * getAndSet lets only one request run at a time. Its answer, success or failure, resets the flag,
   * so a later loadConsentInfo call asks again.
   */
  private val requestInProgress = AtomicBoolean(false)

  private fun addTestDevices(builder: ConsentDebugSettings.Builder) {
    // Test device ids are added only in non-release builds.
    if (!AppInfo.getInstance().isReleaseBuild()){
      val testDeviceIds : Array<String> = TestDevices.hashedIdsFor(Gdx.app.type.name)
      for (testDeviceId in testDeviceIds) {
        builder.addTestDeviceHashedId(testDeviceId)
      }
    }
  }

  private fun logDebug(message: String) {
    if (!AppInfo.getInstance().isReleaseBuild()) {
      Log.d(TAG, message)
    }
  }

  /**
   * Checks if the user's consent is required.
   *
   * @return True if the UMP consent status is REQUIRED.
   */
  fun isConsentRequired(): Boolean {
    return consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED
  }

  fun loadConsentForm() {
    UserMessagingPlatform.loadConsentForm(
      activity,
      {
        onConsentFormLoaded(this, it)
      },
      {error ->
        onConsentFormLoadFailed(this, error)
      }
    )
  }

  /**
   * Returns true if the device is allowed to request ads.
   *
   * @return True if the device is allowed to request ads.
   */
  override fun canRequestAds(): Boolean {
    return consentInformation.canRequestAds()
  }

  /**
   * Maps the UMP consent status to the app's consent status.
   */
  override val consentStatus: ConsentStatus
  get() {
    // Any UMP status not matched below also maps to UNKNOWN.
    if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
      return ConsentStatus.UNKNOWN
    }

    return if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
      ConsentStatus.REQUIRED
    } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
      ConsentStatus.NOT_REQUIRED
    } else if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
      ConsentStatus.OBTAINED
    } else {
      ConsentStatus.UNKNOWN
    }
  }

  /**
   * Returns true if the consent information in your app must be presented in a privacy settings
   * menu that your users can access at any time.
   *
   * @return True if the consent information in your app must be (re)displayable at any time upon user request).
   */
  override fun isPrivacyOptionsRequired(): Boolean {
    return consentInformation.privacyOptionsRequirementStatus ==
        ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
  }

  override fun loadConsentInfo(isTFUA: Boolean) {
    if (requestInProgress.getAndSet(true)) {
      return
    }

    val builder = ConsentRequestParameters.Builder()

    // Only non-release builds attach debug settings. Release requests carry none.
    if (!AppInfo.getInstance().isReleaseBuild()) {
      val debugSettings = ConsentDebugSettings.Builder(activity)
        /*
        DEBUG_GEOGRAPHY_EEA
        is defined with value 1 and
        DEBUG_GEOGRAPHY_NOT_EEA is defined with value 2
        */
        .setDebugGeography(1)
      // Add test device hashed Ids associated with this test device, if any
      this.addTestDevices(debugSettings)
      val debugSettingsObject = debugSettings.build()

      logDebug("stage build variant is running, can test Consent")

      builder.setConsentDebugSettings(debugSettingsObject)
    }

    // set TFUA setting
    builder.setTagForUnderAgeOfConsent(isTFUA)

    // Update the consent information.
    consentInformation.requestConsentInfoUpdate(
      activity,
      builder.build(),
      { onConsentInfoUpdated(this) },
    ) { error ->
      onConsentInfoUpdateFailed(this, error)
    }
  }

  override fun showConsentForm(
    onConsentFormDismissed: Runnable,
    formOpenCallback : Runnable
  ) {
    // formOpenCallback runs on the caller's thread before the form is shown. When no form is
    // loaded, the dismiss callback runs at once so the caller is not left waiting.
    if (isFormLoaded()) {
      formOpenCallback.run()
      // The consent form is shown on the UI thread.
      activity.runOnUiThread {
        showConsentFormInternal(this, onConsentFormDismissed)
      }
    } else {
      // Consent Form is still loading or failed to load.
      onConsentFormDismissed.run()
    }
  }

  override fun showPrivacyOptionsForm(onConsentFormDismissed: Runnable) {
    // The privacy options form is also shown on the UI thread. It does not check isFormLoaded.
    activity.runOnUiThread {
      showPrivacyOptionsInternal(this, onConsentFormDismissed)
    }
  }

  private companion object {
    private val TAG = UmpConsentManager::class.java.simpleName

    /**
     * The form is stored before the status becomes LOADED, so a listener reacting to LOADED can
     * show it.
     */
    private fun onConsentFormLoaded(
      manager: UmpConsentManager,
      consentForm: ConsentForm,
    ) {
      // Initialize the ConsentForm
      manager.consentForm = consentForm
      manager.setFormStatus(FormStatus.LOADED)
    }

    private fun onConsentFormLoadFailed(
      manager: UmpConsentManager,
      formError: FormError,
    ) {
      // The status is set before logging, so listeners learn of the failure first.
      manager.setFormStatus(FormStatus.LOADING_FAILED)
      manager.logDebug("onFailedToUpdateConsentInfo Error is : $formError")
      // Values are nullable because formError.message may be null.
      val data : MutableMap<String, String?> = HashMap()
      data["current_consent"] = manager.consentInformation.consentStatus.toString()
      data["Error"] = formError.message
      manager.analyticsHelper.logEvent(
        AnalyticsEvent.CONSENT_FORM_LOAD_ERROR,
        data
      )
    }

    /**
     * consentRequired is recorded before listeners hear UPDATED. The form status goes to AVAILABLE
     * before loading starts, and to LOADED only once loading finishes.
     */
    private fun onConsentInfoUpdated(manager: UmpConsentManager) {
      manager.requestInProgress.set(false)
      AppInfo.getInstance().consentRequired = manager.isConsentRequired()
      manager.setUpdateStatus(UpdateStatus.UPDATED)
      if (manager.consentInformation.isConsentFormAvailable) {
        manager.setFormStatus(FormStatus.AVAILABLE)
        manager.loadConsentForm()
      } else {
        manager.setFormStatus(FormStatus.UNAVAILABLE)
      }
    }

    /**
     * An update failure leaves the form status unchanged.
     */
    private fun onConsentInfoUpdateFailed(
      manager: UmpConsentManager,
      formError: FormError,
    ) {
      manager.requestInProgress.set(false)
      manager.setUpdateStatus(UpdateStatus.UPDATE_FAILED)
      // Consent gathering failed.
      manager.logDebug("onFailedToUpdateConsentInfo Error is : ${formError.message}")
      val data : MutableMap<String, String?> = HashMap()
      data["current_consent"] = manager.consentInformation.consentStatus.toString()
      data["Error"] = formError.message
      manager.analyticsHelper.logEvent(
        AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE,
        data
      )
    }

    private fun showConsentFormInternal(
      manager: UmpConsentManager,
      onConsentFormDismissed: Runnable,
    ) {
      // Shows a consent form if one is available.
      manager.consentForm.show(
        manager.activity
      ) { formError ->
        onConsentFormDismissed(
          manager,
          onConsentFormDismissed,
          formError
        )
      }
    }

    /**
     * A null formError means a normal dismissal and is logged as submitted. Otherwise it is logged
     * as an error. Either way the caller's callback runs last.
     */
    private fun onConsentFormDismissed(
      manager: UmpConsentManager,
      onConsentFormDismissed: Runnable,
      formError: FormError?,
    ) {
      if (formError == null) {
        manager.logDebug("onDismissOfConsentPopup")
        val data : MutableMap<String, String?> = HashMap()
        data["current_consent"] = manager.consentInformation.consentStatus.toString()
        manager.analyticsHelper.logEvent(
          AnalyticsEvent.CONSENT_SUBMITTED,
          data
        )
      } else {
        manager.logDebug("onDismissOfConsentPopup Error is : $formError")
        val data : MutableMap<String, String?> = HashMap()
        data["current_consent"] = manager.consentInformation.consentStatus.toString()
        data["Error"] = formError.message
        manager.analyticsHelper.logEvent(
          AnalyticsEvent.CONSENT_FORM_DISMISS_ERROR,
          data
        )
      }
      onConsentFormDismissed.run()
    }

    private fun showPrivacyOptionsInternal(
      manager: UmpConsentManager,
      onConsentFormDismissed: Runnable,
    ) {
      UserMessagingPlatform.showPrivacyOptionsForm(
        manager.activity
      ) { formError ->
        onPrivacyOptionsFormDismissed(
          manager,
          onConsentFormDismissed,
          formError
        )
      }
    }

    /**
     * Only errors are logged here. A normal dismissal sends no event, but the callback always
     * runs.
     */
    private fun onPrivacyOptionsFormDismissed(
      manager: UmpConsentManager,
      onConsentFormDismissed: Runnable,
      formError: FormError?,
    ) {
      if (formError != null) {
        manager.logDebug("showPrivacyOptionsForm Error is : $formError")
        val data : MutableMap<String, String?> = HashMap()
        data["Error"] = formError.message
        manager.analyticsHelper.logEvent(
          AnalyticsEvent.CONSENT_FORM_PRIVACY_ERROR,
          data)
      }

      onConsentFormDismissed.run()
    }
  }
}
