// Stand-in for the AdColony mediation adapter; kept in stubs/ as no package registry here serves it.
// One shared AppOptions keeps the GDPR consent string ("1"/"0") and whether GDPR applies.
package com.google.ads.mediation.adcolony;

public class AdColonyMediationAdapter {
  private static final AppOptions OPTIONS = new AppOptions();

  public static AppOptions getAppOptions() { return OPTIONS; }

  public static class AppOptions {
    private String consentString;
    private boolean consentRequired;

    public void setGDPRConsentString(String consent) { consentString = consent; }
    public void setGDPRRequired(boolean required) { consentRequired = required; }
    public String getConsentString() { return consentString; }
    public boolean isConsentRequired() { return consentRequired; }
  }
}
