/*
 * Gives Robolectric tests a known Android start: a mocked Gdx.app of Android type that runs posted
 * work at once, consent turned on in AppInfo, an empty shadow log, and a set-up activity.
 * loggedEvents keeps the first word of each message logged under the Analytics tag.
 */
package app

import android.app.Activity
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.google.android.ump.UserMessagingPlatform
import framework.AppInfo
import org.mockito.ArgumentMatchers.any
import org.mockito.Mockito.doAnswer
import org.mockito.Mockito.doReturn
import org.mockito.Mockito.mock
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

/** A plain activity, an Android Gdx.app that runs posted work at once, and a fresh consent service. */
fun androidActivity(): Activity {
    val app = mock(Application::class.java)
    doAnswer { (it.arguments[0] as Runnable).run() }.`when`(app).postRunnable(any())
    doReturn(Application.ApplicationType.Android).`when`(app).type
    Gdx.app = app
    AppInfo.getInstance().consentEnabled = true
    ShadowLog.clear()
    return Robolectric.buildActivity(Activity::class.java).setup().get().also {
        // Consent status goes back to UNKNOWN before any manager in the test reads it.
        UserMessagingPlatform.getConsentInformation(it).reset()
    }
}

/** The analytics events written to the log. */
fun loggedEvents() = ShadowLog.getLogsForTag("Analytics").map { it.msg.substringBefore(' ') }
