package thb.jeanluc.adventure.io;

import thb.jeanluc.adventure.io.text.Hud;
import thb.jeanluc.adventure.io.text.MapView;
import thb.jeanluc.adventure.io.text.QuestView;
import thb.jeanluc.adventure.io.text.RoomView;
import thb.jeanluc.adventure.io.text.StyledText;

/**
 * Everything the game shows and reads. The panel, travel and music calls do nothing by default,
 * as on a console, which has no panels and no sound.
 */
public interface GameIO {

    /** Writes one line of text. */
    void write(String text);

    void print(StyledText text);

    /** The next line typed, or null at the end of input. */
    String readLine();

    /** Colours on or off, from the settings. */
    void setColors(boolean on);

    // The text of a room, a map and the quest list is rendered once, in io.text, for every IO.
    default void showRoom(RoomView room) { print(room.render()); }

    default void showMap(MapView map) { print(map.render()); }

    default void showQuests(QuestView quests) { print(quests.render()); }

    default void setHud(Hud hud) { }

    default void setMap(MapView map) { }

    default void setQuests(QuestView quests) { }

    /** One step of a "go to" journey. */
    default void travelStep(MapView map) { }

    /** Loops the room's track; null stops it. */
    default void setMusic(String track) { }

    /** Music on or off, from the settings. */
    default void setMusicEnabled(boolean on) { }

    default void shutdown() { }
}
