/*
 * Drives UmpConsentManager through the UMP stubs on a Robolectric activity. It covers a full
 * request, load, show and privacy-options run, each failure path with the analytics event it logs,
 * the branches of showConsentFlow, and the consentEnabled switch. Events are read back from the
 * shadow log, which androidActivity clears for each test.
 */
package app.consent

import analytics.AnalyticsHelper
import android.app.Activity
import app.androidActivity
import app.common.AnalyticsEvent
import app.loggedEvents
import flow.FlowState
import framework.AppInfo
import framework.BaseGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val activity = androidActivity()

    private fun requested(activity: Activity = this.activity): UmpConsentManager =
        UmpConsentManager(activity, AnalyticsHelper()).apply { requestConsent(false) }

    @Test
    fun consentIsRequiredLoadedShownAndObtained() {
        val manager = UmpConsentManager(activity, AnalyticsHelper())
        val statuses = mutableListOf<FormStatus>()
        manager.addFormListener { statuses.add(it) }
        manager.requestConsent(false)
        assertTrue(AppInfo.getInstance().consentRequired)
        assertEquals(listOf(FormStatus.AVAILABLE, FormStatus.LOADED), statuses)
        assertTrue(manager.needsConsentForm())
        var dismissed = false
        // The stub form records OBTAINED and calls back before show returns, so the dismissal is
        // seen at once.
        manager.showConsentForm({ dismissed = true }, {})
        assertTrue(dismissed)
        assertEquals(ConsentStatus.OBTAINED, manager.consentStatus)
        assertTrue(manager.canRequestAds())
        assertEquals(listOf(AnalyticsEvent.CONSENT_SUBMITTED.name.lowercase()), loggedEvents())
        assertTrue(manager.isPrivacyOptionsRequired())
        var closed = false
        manager.showPrivacyOptionsForm { closed = true }
        assertTrue(closed)
        // A privacy form shown without error logs nothing, so the count stays at one.
        assertEquals(1, loggedEvents().size)
        manager.requestConsent(false)
        // Status is already OBTAINED, so the stub update leaves it as it is and no form is
        // available any more.
        assertEquals(FormStatus.UNAVAILABLE, statuses.last())
    }

    @Test
    fun eachFailureIsLoggedWithItsEvent() {
        val finishing = Robolectric.buildActivity(Activity::class.java).setup().get().apply { finish() }
        val updates = mutableListOf<UpdateStatus>()
        UmpConsentManager(finishing, AnalyticsHelper()).apply {
            addStatusListener { updates.add(it) }
            requestConsent(false)
            requestConsent(false)
        }
        assertEquals(listOf(UpdateStatus.UPDATE_FAILED, UpdateStatus.UPDATE_FAILED), updates)

        val unloaded = UmpConsentManager(activity, AnalyticsHelper())
        // With no update first, the form does not load; the privacy form still calls back so its
        // caller can go on, and logs CONSENT_FORM_PRIVACY_ERROR.
        unloaded.loadConsentForm()
        assertFalse(unloaded.isFormLoaded())
        var closed = false
        unloaded.showPrivacyOptionsForm { closed = true }
        assertTrue(closed)

        val shownTwice = requested()
        // The stub form shows only once; the second show is dismissed with an error, which is
        // logged as CONSENT_FORM_DISMISS_ERROR.
        shownTwice.showConsentForm({}, {})
        shownTwice.showConsentForm({}, {})
        // Events from the whole test, in the order they happened: the two update failures, then
        // those of the unloaded manager, then those of the form shown twice.
        assertEquals(
            listOf(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE, AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE,
                AnalyticsEvent.CONSENT_FORM_LOAD_ERROR,
                AnalyticsEvent.CONSENT_FORM_PRIVACY_ERROR, AnalyticsEvent.CONSENT_SUBMITTED,
                AnalyticsEvent.CONSENT_FORM_DISMISS_ERROR).map { it.name.lowercase() },
            loggedEvents())
    }

    @Test
    fun theConsentFlowTakesItsBranch() {
        val manager = requested()
        val main = mock(BaseGame::class.java)
        var dismissed = 0
        // Passing true calls the dismissal without showing the form, so status stays REQUIRED;
        // passing false shows it and consent becomes OBTAINED.
        manager.showConsentFlow(main, { dismissed++ }, true)
        assertEquals(1, dismissed)
        assertEquals(ConsentStatus.REQUIRED, manager.consentStatus)
        manager.showConsentFlow(main, { dismissed++ }, false)
        assertEquals(2, dismissed)
        assertEquals(ConsentStatus.OBTAINED, manager.consentStatus)
        manager.formState = FlowState.STARTED
        manager.showConsentFlow(main, { dismissed++ }, false)
        assertEquals(2, dismissed)
        // verify requires exactly one resumeGame call over the three flows.
        verify(main).resumeGame()
    }

    @Test
    fun disabledConsentRequestsNothingAndNeedsNoForm() {
        // AppInfo is a singleton, and androidActivity turns consent back on, so the false set here
        // does not reach other tests.
        AppInfo.getInstance().consentEnabled = false
        val updates = mutableListOf<UpdateStatus>()
        val manager = UmpConsentManager(activity, AnalyticsHelper())
        manager.addStatusListener { updates.add(it) }
        manager.requestConsent(false)
        assertTrue(updates.isEmpty())
        AppInfo.getInstance().consentEnabled = true
        manager.requestConsent(false)
        assertTrue(manager.isFormLoaded())
        AppInfo.getInstance().consentEnabled = false
        // needsConsentForm reads the flag at call time, so a loaded form is no longer needed once
        // consent is disabled.
        assertFalse(manager.needsConsentForm())
    }
}
