package thb.jeanluc.adventure.model;

import java.util.List;

/** A room description that replaces the base one while its conditions hold. */
public record DescriptionState(List<Condition> when, String text) {
}
