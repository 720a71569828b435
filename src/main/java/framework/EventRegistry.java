/*
 * Loads one Sound per enum value when it is registered, and plays it by that value later.
 */
package framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** One sound per event, from sounds/<event in lowercase>.wav. */
public class EventRegistry {
  private final Map<Enum<?>, Sound> sounds = new HashMap<>();

  public void register(Enum<?>[] events) {
    for (Enum<?> event : events) {
      String name = event.name().toLowerCase(Locale.ENGLISH);
      sounds.put(event, Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + ".wav")));
    }
  }

  void play(Enum<?> event) {
    // get returns null for an event that was never registered, so register must come first.
    sounds.get(event).play();
  }
}
