// Stand-in for the AppLovin SDK; kept in stubs/ as no package registry here serves it.
// Keeps the user consent flag it is given.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
  private static boolean consent;

  public static void setHasUserConsent(boolean value, Context context) { consent = value; }
  public static boolean hasUserConsent(Context context) { return consent; }
}
