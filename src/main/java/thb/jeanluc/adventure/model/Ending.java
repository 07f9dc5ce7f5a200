package thb.jeanluc.adventure.model;

import java.util.List;

/** The end of the game, reached once all its conditions hold. */
public record Ending(String title, String text, List<Condition> when, boolean victory) {
}
