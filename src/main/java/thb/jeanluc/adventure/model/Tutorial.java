package thb.jeanluc.adventure.model;

import java.util.List;

/** The steps shown to a new player, each done by typing its command (or an alias of it). */
public record Tutorial(List<Step> steps) {

    public record Step(String command, String text) {
    }

    public boolean isEmpty() {
        return steps == null || steps.isEmpty();
    }
}
