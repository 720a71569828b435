/*
 * Mutates the stored Color in place rather than replacing it, so everything that holds that object
 * sees the new colour.
 */
package framework;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/** The skin, and its text colour, which every label style names. */
public class UiTheme {
  public final Skin skin;

  UiTheme(Skin skin) {
    this.skin = skin;
  }

  public void applyColor(Color color) {
    skin.get("text-light", Color.class).set(color);
  }
}
