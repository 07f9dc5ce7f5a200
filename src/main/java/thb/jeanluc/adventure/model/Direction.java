package thb.jeanluc.adventure.model;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** The four compass directions an exit can lead in. */
@Getter
@RequiredArgsConstructor
public enum Direction {
    NORTH("north"), SOUTH("south"), EAST("east"), WEST("west");

    private final String label;

    /** Throws for anything that is not a label: GoCommand reads that as "go to &lt;room&gt;". */
    public static Direction fromString(String text) {
        for (Direction d : values()) {
            if (d.label.equalsIgnoreCase(text)) return d;
        }
        throw new IllegalArgumentException("Not a direction: " + text);
    }
}
