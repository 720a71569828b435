/*
 * Implemented once for each platform and passed to the game's constructor; BaseGame forwards
 * analytics, sharing, links, billing and consent to it.
 */
package framework;

import app.consent.ConsentManager;
import billing.Billing;
import java.util.Map;

/** What the game hands on to the platform that starts it. */
public interface PlatformServices {
  void trackEvent(String name, Map<String, String> params);

  void trackScreen(String name);

  void setUserProperty(String key, String value);

  void shareGame();

  void openMoreGames();

  void openRate();

  /** The store, or null where the platform has none. */
  Billing getBilling();

  /** The consent manager, or null where the platform asks for no consent. */
  ConsentManager getConsentManager();

  boolean isPersonalizeAvailable();

  /**
   * Called with the user's answer, or with the consent manager's canRequestAds after the consent
   * form.
   */
  void setPersonalizedAds(boolean personalized);
}
