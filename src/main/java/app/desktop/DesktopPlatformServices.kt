/*
 * Implements PlatformServices for desktop. Analytics and the personalized-ads choice only reach
 * the libGDX log. Share and rate both open the store address in the browser. There is no consent
 * manager, and personalization is reported as unavailable.
 */
package app.desktop

import app.consent.ConsentManager
import app.core.AppInfo
import billing.Billing
import com.badlogic.gdx.Gdx
import framework.PlatformServices

/** The desktop side: pages open in the desktop's browser, analytics go to the log, no consent. */
class DesktopPlatformServices : PlatformServices {
    private val store = Billing()

    override fun trackEvent(name: String, params: Map<String, String>) = Gdx.app.log("Analytics", "$name $params")

    override fun trackScreen(name: String) = Gdx.app.log("Analytics", "screen $name")

    override fun setUserProperty(key: String, value: String) = Gdx.app.log("Analytics", "$key = $value")

    override fun shareGame() {
        Gdx.net.openURI(AppInfo.storeUrl)
    }

    override fun openMoreGames() {
        Gdx.net.openURI(AppInfo.moreGamesUrl)
    }

    override fun openRate() {
        Gdx.net.openURI(AppInfo.storeUrl)
    }

    override fun getBilling() = store

    /**
     * Null, so only platforms that return a manager can run BaseGame's consent flow and
     * resumeGame.
     */
    override fun getConsentManager(): ConsentManager? = null

    /**
     * Always false here, because there is no consent manager to ask.
     */
    override fun isPersonalizeAvailable() = false

    override fun setPersonalizedAds(personalized: Boolean) {
        Gdx.app.log("Analytics", "personalized ads $personalized")
    }
}
