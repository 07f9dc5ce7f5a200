package thb.jeanluc.adventure.model;

import java.util.List;

/** A line an NPC says instead of its greeting while the conditions hold. */
public record DialogueLine(List<Condition> when, String text) {
}
