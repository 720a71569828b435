/*
 * Holds consent state for the app and picks how the consent flow is shown, leaving the calls to
 * the consent SDK to subclasses. A subclass fetches consent info in loadConsentInfo and reports
 * progress through setUpdateStatus and setFormStatus, which store the value and tell the
 * registered listeners. showConsentFlow moves to the render thread, where a private helper either
 * swaps in a ConsentScreen or asks the subclass to show a form.
 */
package app.consent

import com.badlogic.gdx.Gdx
import flow.FlowState
import framework.AppInfo
import framework.BaseGame
import screens.ConsentScreen

abstract class ConsentManager {
  /**
   * Read only by runConsentFlow: SCREEN switches to a ConsentScreen, and any other value shows the
   * subclass's form instead.
   */
  private var formType: FormType = FormType.DIALOG
  private var consentFormStatus: FormStatus = FormStatus.UNKNOWN
  private var consentUpdateStatus: UpdateStatus = UpdateStatus.UNKNOWN

  private val updateListeners: MutableList<ConsentStatusListener> = mutableListOf()
  private val formListeners: MutableList<ConsentFormListener> = mutableListOf()

  var formState: FlowState = FlowState.NOT_STARTED

  fun addFormListener(consentFormListener: ConsentFormListener) {
    formListeners.add(consentFormListener)
  }

  fun addStatusListener(consentStatusListener: ConsentStatusListener) {
    updateListeners.add(consentStatusListener)
  }

  abstract val consentStatus: ConsentStatus

  /**
   * True only when consent is enabled app-wide, the subclass reports REQUIRED and setFormStatus
   * last stored LOADED; UNKNOWN status or a form still loading both give false.
   */
  open fun needsConsentForm(): Boolean {
    if (!AppInfo.getInstance().consentEnabled) {
      return false
    }
    return consentStatus == ConsentStatus.REQUIRED && isFormLoaded()
  }

  fun requestConsent(isTFUA : Boolean) {
    if (AppInfo.getInstance().consentEnabled) {
      loadConsentInfo(isTFUA)
    }
  }

  /**
   * Gdx.app.postRunnable runs the flow on the libGDX render thread on a later frame, so setScreen
   * inside it runs there whichever thread calls this.
   */
  open fun showConsentFlow(main: BaseGame, onConsentFormDismissed: Runnable, loadedOnly : Boolean){
    Gdx.app.postRunnable {
      runConsentFlow(this, main, onConsentFormDismissed, loadedOnly)
    }
  }

  /**
   * Stores the status before notifying, so a listener that calls isFormLoaded sees the new value;
   * listeners hear every call in the order they were added, even when the status is unchanged.
   */
  fun setFormStatus(consentFormStatus: FormStatus) {
    this.consentFormStatus = consentFormStatus

    for (listener in formListeners) {
      listener.onFormStatusChanged(consentFormStatus)
    }
  }

  fun setUpdateStatus(consentUpdateStatus: UpdateStatus) {
    this.consentUpdateStatus = consentUpdateStatus

    for (listener in updateListeners) {
      listener.onUpdateStatusChanged(consentUpdateStatus)
    }
  }

  /**
   * Checks if Consent Form is available for display.
   *
   * @return True if the form is loaded and ready to show.
   */
  fun isFormLoaded(): Boolean {
    return consentFormStatus == FormStatus.LOADED
  }

  abstract fun canRequestAds(): Boolean

  abstract fun isPrivacyOptionsRequired(): Boolean

  abstract fun loadConsentInfo(isTFUA : Boolean)

  abstract fun showConsentForm(
    onConsentFormDismissed: Runnable,
    formOpenCallback: Runnable,
  )

  abstract fun showPrivacyOptionsForm(onConsentFormDismissed: Runnable)

  private companion object {
    private fun runConsentFlow(
      manager: ConsentManager,
      main: BaseGame,
      onConsentFormDismissed: Runnable,
      loadedOnly: Boolean
    ) {
      if (manager.formType == FormType.SCREEN) {
        main.setScreen(
          ConsentScreen(
            main,
            onConsentFormDismissed,
            loadedOnly
          )
        )
      } else {
        // loadedOnly skips the consent form and shows the privacy options form, handing it the
        // caller's callback as given.
        if (loadedOnly) {
          manager.showPrivacyOptionsForm(onConsentFormDismissed)
        } else {
          // Once the flow has started, dismissing the form resumes the game instead.
          val formState = manager.formState
          if (formState == FlowState.STARTED || formState == FlowState.COMPLETED) {
            manager.showConsentForm(
              { resumeMain(main) },
              { noAction() })
          } else {
            manager.showConsentForm(
              onConsentFormDismissed,
              { noActionForm() })
          }
        }
      }
    }

    private fun resumeMain(main: BaseGame) {
      main.resumeGame()
    }

    private fun noAction() {
    }

    private fun noActionForm() {
    }
  }
}
