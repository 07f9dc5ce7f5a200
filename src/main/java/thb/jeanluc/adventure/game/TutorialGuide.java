package thb.jeanluc.adventure.game;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import thb.jeanluc.adventure.command.CommandRegistry;
import thb.jeanluc.adventure.command.ParsedCommand;
import thb.jeanluc.adventure.model.Tutorial;

/** Walks a new player through the tutorial steps, one command at a time. */
@RequiredArgsConstructor
public class TutorialGuide {
    private final Tutorial tutorial;
    private final CommandRegistry registry;
    private int step;
    /** Active from the start, so no ending can fire before the first step is shown. */
    @Getter
    private boolean active = true;

    public void begin(GameContext ctx) {
        show(ctx);
        ctx.getIo().write("(Type 'skip' at any time to end the tutorial.)");
    }

    /** A step is done when the verb finds the same Command as the step's, so any alias counts. */
    public void onCommand(GameContext ctx, ParsedCommand parsed) {
        var expected = registry.find(tutorial.steps().get(step).command());
        if (expected.isEmpty() || !expected.equals(registry.find(parsed.verb()))) return;
        step++;
        if (step < tutorial.steps().size()) {
            show(ctx);
        } else {
            active = false;
            ctx.getIo().write("Tutorial complete. The manor is yours to explore.");
        }
    }

    public void skip(GameContext ctx) {
        active = false;
        ctx.getIo().write("Tutorial skipped.");
    }

    private void show(GameContext ctx) {
        ctx.getIo().write("[Tutorial " + (step + 1) + "/" + tutorial.steps().size() + "] "
                + tutorial.steps().get(step).text());
    }
}
