/*
 * A single shared instance holds build flags as public mutable fields. BaseGame.isConsentRequired
 * reads consentRequired, which is false until something sets it.
 */
package framework;

/** How this build runs: whether it asks for consent, and whether the user must give it. */
public class AppInfo {
  private static final AppInfo INSTANCE = new AppInfo();

  public boolean consentEnabled = true;
  /** Set by UmpConsentManager once the consent service has answered. */
  public boolean consentRequired;
  public boolean releaseBuild;

  public static AppInfo getInstance() {
    return INSTANCE;
  }

  public boolean isReleaseBuild() {
    return releaseBuild;
  }
}
