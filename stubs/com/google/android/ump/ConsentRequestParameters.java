// Stand-in for the Google UMP SDK; kept in stubs/ as no package registry here serves it.
// Carries the optional debug settings of a consent info update.
package com.google.android.ump;

public class ConsentRequestParameters {
  private final ConsentDebugSettings debug;

  private ConsentRequestParameters(ConsentDebugSettings debug) { this.debug = debug; }
  public ConsentDebugSettings getConsentDebugSettings() { return debug; }

  public static class Builder {
    private ConsentDebugSettings debug;

    public Builder setConsentDebugSettings(ConsentDebugSettings d) { debug = d; return this; }
    /**
     * The flag is dropped here; the UMP SDK sends it with the consent request.
     */
    public Builder setTagForUnderAgeOfConsent(boolean underAge) { return this; } // unused here
    public ConsentRequestParameters build() { return new ConsentRequestParameters(debug); }
  }
}
