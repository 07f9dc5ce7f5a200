/*
 * Renders the quest log as a heading, then either the active titles or a placeholder, then a
 * dimmed completed line only when some quest is completed.
 */
package thb.jeanluc.adventure.io.text;

import java.util.List;

/** The titles of the active and the completed quests. */
public record QuestView(List<String> active, List<String> completed) {

    public StyledText render() {
        StyledText.Builder b = StyledText.builder().heading("Quests\n");
        b.plain(active.isEmpty() ? "  No active quests." : "  Active: " + String.join(", ", active));
        if (!completed.isEmpty()) b.dim("\n  Completed: " + String.join(", ", completed));
        return b.build();
    }
}
