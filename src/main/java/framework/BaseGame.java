/*
 * Sits between libGDX's Game and the platform. create builds prefs, assets, theme, the dim
 * overlay, popups and screens in a fixed order through abstract hooks, and most other methods
 * forward to PlatformServices. Three DialogHandlers hold the store, rate and personalize dialogs;
 * their prepare callbacks refill the dialog on each show, and the rate and personalize prompts
 * share one message dialog through PopupManager. A dim overlay fades on the current screen's
 * stage, and setLoading holds input until render has drawn a frame. The consent flow calls back
 * resumeGame, which passes the outcome to the ads and shows the screen again.
 */
package framework;

import app.animation.AnimationSpeed;
import app.consent.ConsentManager;
import app.core.Link;
import app.dialog.DialogHandler;
import app.dialog.PopupManager;
import app.dialog.content.ContentDialog;
import app.dialog.list.ListBaseDialog;
import app.settings.BaseScreen;
import billing.Billing;
import flow.FlowState;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Creates the prefs, assets, dialogs and screens, and hands platform work to PlatformServices. */
public abstract class BaseGame extends Game {
  private final PlatformServices platform;
  private BasePrefs basePrefs;
  private BaseAssets baseAssets;
  public UiTheme uiTheme;
  public final EventRegistry eventRegistry = new EventRegistry();
  /**
   * Relists the store on each show; the cast means only a ListBaseDialog may be set on this
   * handler.
   */
  public final DialogHandler storeHandler =
      new DialogHandler(dialog -> ((ListBaseDialog) dialog).refresh());
  /**
   * Puts the rating text into the shared message dialog on each show; RATE (true) opens the store
   * page, and LATER does nothing more.
   */
  public final DialogHandler rateHandler = new DialogHandler(dialog -> ((ContentDialog) dialog)
      .setContent("RATE US", "ENJOYING THE GAME? PLEASE RATE IT.", "RATE", "LATER",
          rate -> { if (rate) getPlatform().openRate(); }));
  /**
   * Puts the personalization text into the shared message dialog; either answer goes straight to
   * the platform.
   */
  public final DialogHandler personalizeHandler =
      new DialogHandler(dialog -> ((ContentDialog) dialog)
          .setContent("PERSONALIZE ADS", "MAY ADS BE CHOSEN FOR YOU?", "YES", "NO",
              answer -> getPlatform().setPersonalizedAds(answer)));
  /**
   * Both prompts get the same dialog from setDialogs, so each prepare must run before a show to
   * put its own text and callback back.
   */
  public final PopupManager popupManager = new PopupManager(rateHandler, personalizeHandler);
  private Image overlay;
  /**
   * Time of the last setFade call in milliseconds, read by shouldSkipAnimation.
   */
  private long fadeStart;
  /**
   * Set by setLoading and cleared by the next render.
   */
  private boolean loading;

  public BaseGame(PlatformServices platformServices) {
    platform = platformServices;
  }

  @Override
  public void create() {
    // Prefs and assets come first because the theme and overlay below read the loaded skin and
    // region.
    basePrefs = createPrefs();
    baseAssets = createAssets();
    baseAssets.loadAssets();
    uiTheme = new UiTheme(baseAssets.skin);
    // The 1 x 1 white region stretched over the whole stage; setFade tints it.
    overlay = new Image(baseAssets.region);
    overlay.setFillParent(true);
    onSkinLoaded();
    setupPopups();
    initScreens();
    onAppCreated();
  }

  @Override
  public void render() {
    super.render();
    // Input held by setLoading comes back once the new screen has drawn its first frame.
    if (loading) {
      loading = false;
      setInputEnabled(true);
    }
  }

  protected abstract BasePrefs createPrefs();

  protected abstract BaseAssets createAssets();

  protected abstract void onSkinLoaded();

  protected abstract void setupPopups();

  protected abstract void initScreens();

  protected void onAppCreated() {
    // BaseScreen handles the back key itself.
    Gdx.input.setCatchKey(Input.Keys.BACK, true);
  }

  public abstract Color getCurrentColor();

  public PlatformServices getPlatform() {
    return platform;
  }

  public BaseAssets getBaseAssets() {
    return baseAssets;
  }

  public Texture getLogoTexture() {
    return baseAssets.logo;
  }

  public void hideDialogs() {
    storeHandler.hide();
    popupManager.hide();
  }

  // Sound

  public void playSound(Enum<?> event) {
    playSound(event, false);
  }

  /** With force, the sound plays even when the prefs have it off (the click that turned it off). */
  public void playSound(Enum<?> event, boolean force) {
    if (force || basePrefs.isSoundEnabled()) {
      // EventRegistry looks the sound up by value, so the event must have been registered.
      eventRegistry.play(event);
    }
  }

  // Analytics

  public void trackEvent(Enum<?> event) {
    // Lowercased with the English locale, so the name does not depend on the device's language:
    // CLICK becomes click.
    platform.trackEvent(event.name().toLowerCase(Locale.ENGLISH), Collections.emptyMap());
  }

  public void trackEvent(Enum<?> event, String key, String value) {
    // Map.of rejects a null key or value, so both must be non-null.
    platform.trackEvent(event.name().toLowerCase(Locale.ENGLISH), Map.of(key, value));
  }

  public void trackScreen(String name) {
    platform.trackScreen(name);
  }

  public void setUserProperty(String key, String value) {
    platform.setUserProperty(key, value);
  }

  public void trackGameStarted(Map<String, String> params) {
    platform.trackEvent("game_started", params);
  }

  public void trackGameFinished(Map<String, String> params) {
    platform.trackEvent("game_finished", params);
  }

  // Platform

  public void shareGame() {
    platform.shareGame();
  }

  public void openMoreGames() {
    platform.openMoreGames();
  }

  public void openLink(Link link) {
    // Opens the address through libGDX directly, not through the platform services.
    Gdx.net.openURI(link.getAddress());
  }

  public void exitGame() {
    Gdx.app.exit();
  }

  public boolean isStoreAvailable() {
    // False only where the platform returns no Billing.
    return platform.getBilling() != null;
  }

  public List<String> getStoreItems() {
    // Precondition for this and the next two: isStoreAvailable is true, as they use the billing
    // directly.
    return platform.getBilling().items();
  }

  public void buy(String item) {
    platform.getBilling().purchase(item, this::onPurchase);
  }

  public void restorePurchases() {
    platform.getBilling().restore(this::onPurchase);
  }

  private void onPurchase(String item, boolean paid) {
    // Only a paid purchase of REMOVE_ADS changes the prefs; other items and unpaid results are
    // ignored.
    if (paid && item.equals(Billing.REMOVE_ADS)) {
      basePrefs.setAdsRemoved();
    }
  }

  public boolean isConsentRequired() {
    return AppInfo.getInstance().consentRequired;
  }

  public boolean isPersonalizeAvailable() {
    return platform.isPersonalizeAvailable();
  }

  /** The consent forms answer on the platform's thread; onDismissed runs on the game's. */
  public void showConsentFlow(Runnable onDismissed, boolean loadedOnly) {
    ConsentManager consentManager = platform.getConsentManager();
    // Needs a platform whose getConsentManager is not null.
    consentManager.showConsentFlow(this, () -> Gdx.app.postRunnable(onDismissed), loadedOnly);
  }

  /**
   * After the consent form that the start's flow showed: the flow is complete, its outcome goes to
   * the ads, and the current screen shows again.
   */
  public void resumeGame() {
    ConsentManager consentManager = platform.getConsentManager();
    consentManager.setFormState(FlowState.COMPLETED);
    // The manager's canRequestAds answer becomes the personalized-ads flag.
    platform.setPersonalizedAds(consentManager.canRequestAds());
    // Setting the same screen again makes libGDX call hide then show on it, so it takes input back
    // after the form. Posting runs this on the render thread.
    Gdx.app.postRunnable(() -> setScreen(getScreen()));
  }

  // Overlay: a dim layer over the current screen, behind the dialog that opens next.

  private Stage stage() {
    // Every overlay and input method needs a BaseScreen as the current screen.
    return ((BaseScreen) getScreen()).getStage();
  }

  public void setFade(boolean visible, AnimationSpeed speed) {
    // Each call restarts the timing, so the skip check covers the most recent fade only.
    fadeStart = TimeUtils.millis();
    // Drops a fade still running, so only the new one acts on the overlay.
    overlay.clearActions();
    if (visible) {
      // Starts black and transparent, then rises to half opacity: at MEDIUM, 0.5 is reached after
      // 0.4 s.
      overlay.setColor(0f, 0f, 0f, 0f);
      // Added now, so it lies over every actor already on the stage.
      stage().addActor(overlay);
      overlay.addAction(Actions.alpha(0.5f, speed.getTime()));
    } else {
      // Fades from whatever alpha it has reached; removeActor takes it off the stage at the end.
      overlay.addAction(Actions.sequence(Actions.fadeOut(speed.getTime()), Actions.removeActor()));
    }
  }

  /** Whether a fade of that speed, started last, is still running. */
  public boolean shouldSkipAnimation(AnimationSpeed speed) {
    // At MEDIUM this is true for 400 ms after the last setFade, whether that showed or hid the
    // overlay.
    return TimeUtils.timeSinceMillis(fadeStart) < speed.getTime() * 1000;
  }

  /** Clears what earlier dialogs left: open dialogs and popups, and the dim layer. */
  public void resetGame() {
    hideDialogs();
    overlay.clearActions();
    // Removed at once, with no fade, because its actions were just cleared.
    overlay.remove();
  }

  /** Input held while a screen loads: its stage takes no touches until it has drawn once. */
  public void setLoading(boolean loading) {
    this.loading = loading;
    if (loading) {
      // Only disables; render re-enables input after the new screen's first frame.
      setInputEnabled(false);
    }
  }

  public void setInputEnabled(boolean enabled) {
    // A null processor means no input reaches any stage.
    Gdx.input.setInputProcessor(enabled ? stage() : null);
  }
}
