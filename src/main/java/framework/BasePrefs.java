/*
 * Wraps one libGDX Preferences store, and each setter flushes at once. Defaults: sound on,
 * tutorial not done, colour 0, ads not removed.
 */
package framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** Settings kept across starts. */
public class BasePrefs {
  protected final Preferences prefs = Gdx.app.getPreferences("dots-and-boxes");

  public boolean isSoundEnabled() {
    return prefs.getBoolean("sound", true);
  }

  public void toggleSound() {
    // Reads then writes the opposite, so two calls restore the first value.
    prefs.putBoolean("sound", !isSoundEnabled()).flush();
  }

  public boolean isTutorialDone() {
    return prefs.getBoolean("tutorial", false);
  }

  public void setTutorialDone(boolean done) {
    prefs.putBoolean("tutorial", done).flush();
  }

  public int getColorIndex() {
    return prefs.getInteger("color", 0);
  }

  public void setColorIndex(int index) {
    prefs.putInteger("color", index).flush();
  }

  public boolean isAdsRemoved() {
    return prefs.getBoolean("adsRemoved", false);
  }

  /** Only a paid purchase of Billing.REMOVE_ADS sets this (BaseGame.onPurchase). */
  void setAdsRemoved() {
    // Package-private, so only framework code can call it; nothing in this class sets the flag
    // back to false.
    prefs.putBoolean("adsRemoved", true).flush();
  }
}
