package thb.jeanluc.adventure.game;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.command.CommandParser;
import thb.jeanluc.adventure.command.CommandRegistry;
import thb.jeanluc.adventure.command.ParsedCommand;
import thb.jeanluc.adventure.io.text.Hud;
import thb.jeanluc.adventure.io.text.MapView;
import thb.jeanluc.adventure.map.MapLayout;
import thb.jeanluc.adventure.model.Ending;

/** Main game loop: reads commands, dispatches them and updates the UI panels. */
@RequiredArgsConstructor
public class Game {

    private final GameContext ctx;
    private final CommandRegistry registry;
    private final CommandParser parser;
    private boolean running = true;

    /** Optional tutorial guide; when active it drives the on-screen instructions. */
    private TutorialGuide tutorialGuide;

    public void setTutorialGuide(TutorialGuide tutorialGuide) {
        this.tutorialGuide = tutorialGuide;
    }

    /** Main loop: read line via GameIO, parse, dispatch. */
    public void run() {
        publishHud();
        // Checked before any input, so an ending whose conditions already hold ends the game
        // before the first read.
        maybeEnd();
        if (tutorialGuide != null) {
            tutorialGuide.begin(ctx);
        }
        while (running) {
            String input = ctx.getIo().readLine();
            // A null line ends the loop without any ending screen.
            if (input == null) break;
            ParsedCommand parsed = parser.parse(input);
            // Blank input is skipped without counting a turn.
            if (parsed.verb().isEmpty()) continue;

            // While the tutorial runs, "skip" exits it without being a real command.
            if (tutorialGuide != null && tutorialGuide.isActive()
                    && parsed.verb().equals("skip")) {
                tutorialGuide.skip(ctx);
                publishHud();
                continue;
            }

            Optional<Command> cmd = registry.find(parsed.verb());
            if (cmd.isEmpty()) {
                // Unknown verbs count no turn and never trigger an autosave.
                ctx.getIo().write("I don't understand '" + parsed.verb() + "'. Type 'help'.");
            } else {
                cmd.get().execute(ctx, parsed.args());
                ctx.getSession().incrementTurn();
                // Autosave fires on every tenth turn, e.g. after turns 10, 20 and 30.
                if (ctx.getSession().getTurn() % 10 == 0) {
                    ctx.save();
                }
                if (tutorialGuide != null && tutorialGuide.isActive()) {
                    // The tutorial sees a command only after it has run and the turn has been
                    // counted.
                    tutorialGuide.onCommand(ctx, parsed);
                }
            }
            publishHud();
            maybeEnd();
        }
    }

    /** If an ending is triggered, shows the ending screen and stops the loop. */
    private void maybeEnd() {
        // No ending fires while the tutorial is active, even if its conditions hold.
        if (tutorialGuide != null && tutorialGuide.isActive()) return;
        Ending e = EndingEngine.triggered(ctx);
        if (e != null) {
            ctx.getIo().print(EndingEngine.render(e, ctx, ctx.getSession().getTurn()));
            stop();
        }
    }

    /** Re-evaluates quests and pushes the current game state to the UI panels. */
    private void publishHud() {
        // Quests are ticked first, so the panels and the following maybeEnd see quest state
        // updated by this command.
        QuestEngine.tick(ctx);
        ctx.getIo().setHud(new Hud(
                ctx.getPlayer().getCurrentRoom().getName(),
                ctx.getPlayer().getGold(),
                ctx.getSession().getTurn(),
                Light.carryingLight(ctx)));
        MapView map = MapLayout.compute(ctx.getWorld(),
                ctx.getPlayer().getVisitedRoomIds(),
                ctx.getPlayer().getCurrentRoom());
        ctx.getIo().setMap(map);
        ctx.getIo().setQuests(QuestEngine.viewOf(ctx));
        ctx.getIo().setMusic(ctx.getPlayer().getCurrentRoom().getMusic());
    }

    public void stop() { running = false; }
}
