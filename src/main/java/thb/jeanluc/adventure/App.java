/*
 * Starts the game and runs the main-menu loop until the player picks Quit. `run` loads the stored
 * settings and applies them to the IO before the first menu is shown. A new game is built from a
 * freshly loaded world and runs with the tutorial; a loaded game comes from a save slot and runs
 * without it. `play` builds a `GameContext` for the session with an autosave callback and
 * registers every verb and alias in a new registry. It then shows the banner, the welcome text and
 * the first room, and blocks in `game.run()` until the menu command stops the game.
 */
package thb.jeanluc.adventure;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import thb.jeanluc.adventure.command.CommandParser;
import thb.jeanluc.adventure.command.CommandRegistry;
import thb.jeanluc.adventure.command.impl.DropCommand;
import thb.jeanluc.adventure.command.impl.ExamineCommand;
import thb.jeanluc.adventure.command.impl.GiveCommand;
import thb.jeanluc.adventure.command.impl.GoCommand;
import thb.jeanluc.adventure.command.impl.HelpCommand;
import thb.jeanluc.adventure.command.impl.InventoryCommand;
import thb.jeanluc.adventure.command.impl.LookCommand;
import thb.jeanluc.adventure.command.impl.MapCommand;
import thb.jeanluc.adventure.command.impl.MenuCommand;
import thb.jeanluc.adventure.command.impl.QuestsCommand;
import thb.jeanluc.adventure.command.impl.ReadCommand;
import thb.jeanluc.adventure.command.impl.SaveCommand;
import thb.jeanluc.adventure.command.impl.TakeCommand;
import thb.jeanluc.adventure.command.impl.TalkCommand;
import thb.jeanluc.adventure.command.impl.UseCommand;
import thb.jeanluc.adventure.game.Game;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.game.GameSession;
import thb.jeanluc.adventure.game.TutorialGuide;
import thb.jeanluc.adventure.io.ConsoleIO;
import thb.jeanluc.adventure.io.GameIO;
import thb.jeanluc.adventure.io.text.Banner;
import thb.jeanluc.adventure.loader.TutorialLoader;
import thb.jeanluc.adventure.loader.WorldLoader;
import thb.jeanluc.adventure.menu.MainMenu;
import thb.jeanluc.adventure.menu.SettingsMenu;
import thb.jeanluc.adventure.model.Tutorial;
import thb.jeanluc.adventure.save.SaveException;
import thb.jeanluc.adventure.save.SaveService;
import thb.jeanluc.adventure.save.SaveSlotInfo;
import thb.jeanluc.adventure.save.Settings;
import thb.jeanluc.adventure.save.SettingsStore;

/** Console entry point: wires up IO, services, the command registry, and the game loop. */
@Slf4j
public final class App {

    /**
     * Private constructor, so the class is only used through its static methods.
     */
    private App() {
    }

    public static void main(String[] args) {
        GameIO io = new ConsoleIO();
        try {
            run(io);
        } catch (RuntimeException e) {
            log.error("Fatal error during game startup", e);
            io.write("Fatal error: " + e.getMessage());
            // Exit status 1 marks a failed start; only the console entry point exits, while the
            // Swing entry point calls `run` directly and keeps its window open.
            System.exit(1);
        }
    }

    /** Runs the full main-menu loop on {@code io}. Used by both the console and the Swing GUI. */
    public static void run(GameIO io) {
        run(io, new SaveService(), new SettingsStore());
    }

    /**
     * Package-private overload that lets callers in this package supply the save service and
     * settings store instead of fresh instances.
     */
    static void run(GameIO io, SaveService saves, SettingsStore settingsStore) {
        Settings settings = settingsStore.load();
        SettingsMenu.apply(settings, io);

        boolean running = true;
        while (running) {
            switch (MainMenu.show(io)) {
                case NEW_GAME -> play(io, saves, newSession(io), true);
                case LOAD -> {
                    SaveSlotInfo slot = MainMenu.pickSlot(io, saves);
                    // A null slot means none was chosen, so the loop simply shows the main menu
                    // again.
                    if (slot != null) {
                        try {
                            // A failing load is caught here, so a bad slot reports its user
                            // message and returns to the menu instead of ending the program.
                            play(io, saves, saves.load(slot.slug()), /* tutorial */ false);
                        } catch (SaveException e) {
                            io.write("Could not load: " + e.getUserMessage());
                        }
                    }
                }
                // The result is kept, so the next Settings visit starts from the values just
                // chosen rather than those loaded at startup.
                case SETTINGS -> settings = SettingsMenu.show(io, settings, settingsStore);
                case QUIT -> running = false;
            }
        }
        io.write("Farewell.");
        io.shutdown();
    }

    /** Loads a fresh world, asks for the player's name, and starts a new session. */
    private static GameSession newSession(GameIO io) {
        WorldLoader.LoadResult loaded = new WorldLoader().load();
        String name = MainMenu.promptName(io, "Manor");
        return new GameSession(loaded.world(), loaded.player(), name);
    }

    /** Runs the gameplay loop for {@code session} until the player leaves for the main menu. */
    private static void play(GameIO io, SaveService saves, GameSession session, boolean withTutorial) {
        GameContext ctx = new GameContext(session, io);
        // An autosave failure is only logged as a warning and swallowed, so a save error never
        // interrupts play.
        ctx.setSaveCallback(() -> {
            try {
                saves.save(session);
            } catch (SaveException e) {
                log.warn("Autosave failed", e);
            }
        });

        // A new registry is built for each session; registering an alias twice would silently
        // replace the earlier command, because names map one to one.
        CommandRegistry registry = new CommandRegistry();
        registry.register(new GoCommand(), "go", "move", "walk");
        registry.register(new LookCommand(), "look", "l");
        registry.register(new InventoryCommand(), "inventory", "inv", "i");
        registry.register(new TakeCommand(), "take", "pick", "get");
        registry.register(new DropCommand(), "drop", "put");
        registry.register(new UseCommand(), "use");
        registry.register(new ReadCommand(), "read");
        registry.register(new ExamineCommand(), "examine", "x", "inspect");
        registry.register(new MapCommand(), "map", "m");
        registry.register(new QuestsCommand(), "quests", "log", "journal");
        registry.register(new TalkCommand(), "talk", "speak");
        registry.register(new GiveCommand(), "give");
        registry.register(new SaveCommand(saves), "save");

        // The Game must exist before `MenuCommand` is bound to it, so menu and help are registered
        // only after this point. Help still lists every command because it reads the registry when
        // it runs, not when it is built.
        Game game = new Game(ctx, registry, new CommandParser());
        MenuCommand menu = new MenuCommand(saves);
        menu.bind(game);
        registry.register(menu, "menu", "quit", "exit");
        registry.register(new HelpCommand(registry), "help", "?");

        // Only new games get the tutorial, and an empty tutorial file means no guide is attached
        // at all.
        if (withTutorial) {
            Tutorial tutorial = new TutorialLoader().load();
            if (!tutorial.isEmpty()) {
                game.setTutorialGuide(new TutorialGuide(tutorial, registry));
            }
        }

        io.print(Banner.welcome(session.getWorld().getTitle()));
        io.write(session.getWorld().getWelcomeMessage());
        // Shows the starting room once, before the first prompt, so the player sees where they are
        // without typing `look`.
        new LookCommand().execute(ctx, List.of());
        game.run();
        io.setMusic(null);
    }
}
