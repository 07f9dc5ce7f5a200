package thb.jeanluc.adventure.game;

import thb.jeanluc.adventure.io.text.StyledText;
import thb.jeanluc.adventure.model.Ending;

/** Decides whether an ending has been reached and renders the ending screen. */
public final class EndingEngine {

    private EndingEngine() {}

    /** @return the triggered ending, or null if the game continues */
    public static Ending triggered(GameContext ctx) {
        // Endings are checked in world order and the first match wins, so an ending with no
        // conditions fires at the first check.
        for (Ending e : ctx.getWorld().getEndings()) {
            if (Conditions.all(e.when(), ctx)) return e;
        }
        return null;
    }

    /** Renders a boxed ending screen with text, stats and a rank title. */
    public static StyledText render(Ending e, GameContext ctx, int turns) {
        int total = ctx.getWorld().getQuests().size();
        int done = ctx.getQuestLog().completed().size();
        // The bar is the title length plus six, at least twelve; e.g. a 10-character title gives a
        // 16-character bar.
        String bar = "═".repeat(Math.max(12, e.title().length() + 6));

        StyledText.Builder b = StyledText.builder();
        b.heading(bar + "\n").heading("  " + e.title() + "\n").heading(bar + "\n");
        b.plain(e.text().stripTrailing()).plain("\n\n");
        b.dim("Turns: " + turns + "\n");
        b.dim("Quests completed: " + done + " / " + total + "\n");
        b.heading("Rank: " + rank(e, total, done));
        return b.build();
    }

    private static String rank(Ending e, int total, int done) {
        // The top rank needs at least one quest; with zero quests a victory ranks only "Manor
        // Reclaimed".
        if (e.victory() && total > 0 && done == total) return "Master of the Manor";
        if (e.victory()) return "Manor Reclaimed";
        return "Escaped — the manor keeps its secrets";
    }
}
