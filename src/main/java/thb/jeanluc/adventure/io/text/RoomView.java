package thb.jeanluc.adventure.io.text;

import java.util.List;

/** What "look" shows of a room. */
public record RoomView(String name, String description, List<String> items, List<String> npcs,
                       List<String> exits) {

    public StyledText render() {
        StyledText.Builder b = StyledText.builder().heading(name + "\n").plain(description);
        // Empty lists are left out rather than shown as "none", except the exits.
        if (!items.isEmpty()) b.plain("\nYou see: " + String.join(", ", items));
        if (!npcs.isEmpty()) b.plain("\nHere: " + String.join(", ", npcs));
        return b.dim("\nExits: " + (exits.isEmpty() ? "none" : String.join(", ", exits))).build();
    }
}
