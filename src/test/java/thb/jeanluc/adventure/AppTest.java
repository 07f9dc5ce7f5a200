/*
 * Plays the whole program through App.run with a ScriptedIO that feeds a fixed list of input lines
 * and collects the output. The tests then check the printed text, the save and settings files in a
 * temporary folder, and values the IO recorded: colours, music, travel steps and the HUD turn. run
 * joins scripts into one input; game puts menu choice 1, an empty name and "skip" in front, so
 * play starts with the tutorial already skipped. Several tests end their input without quitting
 * and expect the program to stop with "Farewell.", which lets them compare the end of the output
 * exactly.
 */
package thb.jeanluc.adventure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import thb.jeanluc.adventure.command.CommandParser;
import thb.jeanluc.adventure.command.CommandRegistry;
import thb.jeanluc.adventure.command.impl.LookCommand;
import thb.jeanluc.adventure.game.Game;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.game.TutorialGuide;
import thb.jeanluc.adventure.loader.TutorialLoader;
import thb.jeanluc.adventure.loader.WorldLoader;
import thb.jeanluc.adventure.save.SaveException;
import thb.jeanluc.adventure.save.SaveService;
import thb.jeanluc.adventure.save.SettingsStore;

/** The jobs of shared/jobs.md, each played through App.run with scripted input. */
class AppTest {
    /** From the foyer to the library, lamp lit, the rose given: the ghost's key is carried. */
    private static final List<String> KEY = List.of("take lamp", "use lamp", "go north", "go east",
            "take rose", "go west", "go north", "give rose ghost");
    /** From there to the cellar, where the locket is taken out of the box. */
    private static final List<String> LOCKET = List.of("go east", "take oil", "go west", "go south",
            "go west", "take box", "use oil on box");

    /**
     * JUnit gives each test a fresh temporary folder, so saves and settings never carry over
     * between tests or touch the real folder in the user's home.
     */
    @TempDir
    Path dir;
    /**
     * Kept from the latest run so assertions can read what that run's IO recorded.
     */
    ScriptedIO io;

    @SafeVarargs
    private String run(List<String>... script) {
        // All script parts are joined, in order, into one sequence of input lines.
        io = new ScriptedIO(Arrays.stream(script).flatMap(List::stream).toList());
        // Both stores point into the temporary folder, and repeated run calls within one test
        // share them; that is how a later run loads an earlier save or starts with stored
        // settings.
        App.run(io, new SaveService(dir.resolve("saves")), new SettingsStore(dir.resolve("settings.properties")));
        return io.out.toString();
    }

    /** A new game under the default name, tutorial skipped, then the given play. */
    @SafeVarargs
    private String game(List<String>... play) {
        // "1" picks New game, the empty line takes the default name (whose save the tests find as
        // saves/manor.json) and "skip" ends the tutorial.
        return run(List.of("1", "", "skip"), Arrays.stream(play).flatMap(List::stream).toList());
    }

    private String game(String... commands) {
        return game(List.of(commands));
    }

    @Test
    void newGameShowsBannerWelcomeRoomAndTutorial() {
        // Only the menu choice and the name: input runs out while the tutorial is still on its
        // first step.
        String out = run(List.of("1", ""));
        assertTrue(out.contains("║  Haunted Manor  ║\n"), out);
        assertTrue(out.contains("Rain lashes the windows"), out);
        assertTrue(out.contains("Foyer\nA dusty entrance hall."), out);
        assertTrue(out.contains("[Tutorial 1/5] Type 'look'"), out);
        assertTrue(out.endsWith("Farewell.\n"), out);
    }

    @Test
    void loadResumesExactlyWhereSaved() throws Exception {
        // KEY is eight commands; with the two moves after it, the load menu reports turn 10 in the
        // Cellar.
        game(KEY, List.of("go south", "go west", "save"));
        Path slot = dir.resolve("saves/manor.json");
        String saved = Files.readString(slot);

        // Saving again at once after the load writes the same state, turn included.
        String out = run(List.of("2", "1", "save"));
        // An exact match of the file text shows turn, flags, items and visit order all survive the
        // round trip.
        assertEquals(saved, Files.readString(slot));
        assertTrue(out.contains("Manor - turn 10, Cellar"), out);
        // The Cellar is dark, so its description appears only because the lamp's switched-on state
        // was restored.
        assertTrue(out.contains("Cellar\nA damp cellar"), "the lamp is still lit: " + out);
        assertFalse(out.contains("[Tutorial"), out);
    }

    @Test
    void loadMenuRefusesNoSavesBlankWrongNumberAndBrokenFiles() throws Exception {
        assertTrue(run(List.of("2")).contains("There are no saved games."));
        game("save");
        // A blank line and the wrong number 7 each drop back to the main menu; with the first
        // showing, that makes three.
        String out = run(List.of("2", "", "2", "7"));
        // split gives one more piece than there are matches, as the output ends with "Farewell."
        // and not with the separator.
        assertEquals(3, out.split("Main menu").length - 1, out);
        assertTrue(out.contains("There is no save with that number."), out);

        // With the good save gone, the broken file is the only slot, so "1" picks it.
        Files.delete(dir.resolve("saves/manor.json"));
        Files.writeString(dir.resolve("saves/broken.json"), "{not json");
        out = run(List.of("2", "1"));
        assertTrue(out.contains("Could not load: the save 'broken' is damaged."), out);
        // Called on the service directly to check the message text itself, without the menu around
        // it.
        SaveException missing = assertThrows(SaveException.class, () -> new SaveService(dir).load("nope"));
        assertEquals("there is no save named 'nope'.", missing.getUserMessage());
    }

    @Test
    void settingsAreToggledStoredAndApplied() {
        // "3" opens Settings, "1" and "2" switch colours and music off, and the empty line leaves.
        String out = run(List.of("3", "1", "2", ""));
        assertTrue(out.contains("1) Colours: off\n  2) Music: off"), out);
        assertEquals(false, io.colors);
        // An empty script: this start only reads the stored settings before input ends.
        run(List.of());
        assertEquals(false, io.colors, "the next start uses the stored settings");
        assertEquals(false, io.music);
    }

    @Test
    void quitAndEndOfInputEndTheProgram() {
        // Quit ends at once, so the "1" after it never starts a game.
        String out = run(List.of("4", "1"));
        assertFalse(out.contains("Name your game"), out);
        assertTrue(out.endsWith("Farewell.\n"));
        // 5 is outside the menu's four choices.
        assertTrue(run(List.of("5")).contains("Please type a number from 1 to 4."));
    }

    @Test
    void tutorialStepsAdvanceByAnyAliasUntilSkipped() {
        // "l" and "get lamp" are aliases that complete steps 1 and 2; the "look" after them does
        // not complete step 3, so step 4 never appears before the skip.
        String out = run(List.of("1", "", "l", "get lamp", "look", "skip", "look"));
        assertTrue(out.contains("[Tutorial 2/5]"), out);
        assertTrue(out.contains("[Tutorial 3/5]"), out);
        assertFalse(out.contains("[Tutorial 4/5]"), out);
        assertTrue(out.contains("Tutorial skipped."), out);
    }

    @Test
    void noEndingFiresWhileTheTutorialRuns() {
        // Built by hand instead of through App, so a flag can be set before the first command.
        WorldLoader.LoadResult loaded = new WorldLoader().load();
        ScriptedIO script = new ScriptedIO(List.of("look", "skip", "look"));
        GameContext ctx = new GameContext(loaded.world(), loaded.player(), script);
        // Setting this flag makes the "Into the Night" ending hold from the start; the test checks
        // that it is still only reached after the tutorial is skipped.
        ctx.getState().set("fled");
        CommandRegistry registry = new CommandRegistry();
        // Only look is registered, which is all this script plays.
        registry.register(new LookCommand(), "look");
        Game game = new Game(ctx, registry, new CommandParser());
        game.setTutorialGuide(new TutorialGuide(new TutorialLoader().load(), registry));
        game.run();
        String out = script.out.toString();
        assertTrue(out.indexOf("Into the Night") > out.indexOf("Tutorial skipped."), out);
    }

    @Test
    void goRefusesMissingLockedAndDarkExits() {
        // East has no exit from the Foyer; north reaches the Great Hall; west is the Cellar,
        // refused as dark without a lit lamp; north reaches the Library; east there is the locked
        // study.
        String out = game("go east", "go north", "go west", "go north", "go east");
        assertTrue(out.contains("You can't go east from here."), out);
        assertTrue(out.contains("It's pitch black beyond the doorway"), out);
        assertTrue(out.contains("The study door is locked."), out);
        assertTrue(out.contains("Library\nShelves"), out);
    }

    @Test
    void goToTravelsTheShortestPathThroughVisitedRooms() {
        // KEY leaves the player in the Library holding the key, so "go east" enters the study
        // before the two travel commands.
        String out = game(KEY, List.of("go east", "go to foyer", "go to attic"));
        assertTrue(out.contains("You make your way from the Study, through the Great Hall, to the Foyer.\nFoyer"), out);
        assertEquals(3, io.travelSteps);
        // "attic" is neither a direction nor a room the player knows.
        assertTrue(out.contains("You don't know any direction or place called 'attic'."), out);
    }

    @Test
    void lookHidesEverythingInTheDark() {
        // The lamp is lit for the walk down and switched off again in the Cellar, so the final
        // look reports darkness.
        String out = game("take lamp", "use lamp", "go north", "go west", "use lamp", "look");
        assertTrue(out.contains("Cellar\nA damp cellar full of cobwebs and old crates.\nYou see: jewellery box\nExits: east"), out);
        assertTrue(out.contains("You switch the brass lamp off.\nIt's pitch black; you can't make anything out. You need a light source.\nMain menu"), out);
    }

    @Test
    void inventoryListsWhatIsCarried() {
        String out = game("i", "take lamp", "inventory");
        assertTrue(out.contains("You are not carrying anything."), out);
        assertTrue(out.contains("You are carrying: brass lamp."), out);
    }

    @Test
    void takeAndDropMoveItemsBetweenRoomAndInventory() {
        // The second drop fails because the lamp is already on the floor; the dropped lamp is
        // listed after the door, at the end of the room's items.
        String out = game("take lamp", "look", "drop lamp", "drop lamp", "take ghost", "look");
        assertTrue(out.contains("You take the brass lamp.\nFoyer\nA dusty entrance hall. Portraits stare down from the walls.\nYou see: front door\n"), out);
        assertTrue(out.contains("You drop the brass lamp.\nYou are not carrying 'lamp'.\nThere is no 'ghost' here."), out);
        assertTrue(out.contains("You see: front door, brass lamp"), out);
    }

    @Test
    void useSwitchesTheLampReadsAndGivesPlainAnswers() {
        String out = game("use door", "take lamp", "use lamp", "go north", "go west", "use lamp", "go east", "use note");
        assertTrue(out.contains("You rattle the front door. It is locked."), out);
        assertTrue(out.contains("You switch the brass lamp on."), out);
        assertTrue(out.contains("Cellar\nA damp cellar"), out);
        assertTrue(out.contains("You switch the brass lamp off."), out);
        assertTrue(out.contains("You read the crumpled note:\nThe lady of the house"), out);
    }

    @Test
    void combinationChecksItsRequirementThenConsumesAndProduces() {
        // The key is dropped first, so "use oil on box" fails its requirement; the lamp has no
        // combination with the box; after the key is taken back, "use box on oil" works with the
        // items named in reverse order.
        String out = game(KEY, List.of("go east", "take oil", "go west", "go south", "go west", "drop key",
                "use oil on box", "use lamp on box", "take key", "use box on oil", "i", "look"));
        assertTrue(out.contains("The hinges loosen, but the box is still locked."), out);
        assertTrue(out.contains("Nothing happens."), out);
        assertTrue(out.contains("Inside the box lies a silver locket.\nQuest completed: Find Lady Ashford's locket"), out);
        // Oil and box are consumed and the locket produced, so the final look in the Cellar lists
        // no items.
        assertTrue(out.contains("You are carrying: brass lamp, silver key, silver locket."), out);
        assertTrue(out.endsWith("A damp cellar full of cobwebs and old crates.\nExits: east\nMain menu\n"
                + "  1) New game\n  2) Load game\n  3) Settings\n  4) Quit\nFarewell.\n"), out);
    }

    @Test
    void readOnlyReadsReadableItems() {
        // The note lies in the Great Hall, so reading it from the Foyer fails until the player
        // goes north.
        String out = game("read note", "read lamp", "go north", "read note");
        assertTrue(out.contains("There is no 'note' here or in your inventory."), out);
        assertTrue(out.contains("There is nothing to read on the brass lamp."), out);
        assertTrue(out.contains("She loved her roses"), out);
    }

    @Test
    void examineDescribesItemsAndNpcs() {
        // Two norths lead from the Foyer to the ghost in the Library.
        String out = game("examine lamp", "go north", "go north", "x ghost", "inspect sofa");
        assertTrue(out.contains("An old brass oil lamp."), out);
        assertTrue(out.contains("The pale ghost of a woman"), out);
        assertTrue(out.contains("There is no 'sofa' here."), out);
    }

    @Test
    void mapDrawsVisitedRoomsByTheirExits() {
        // Asterisks mark the room the player is in.
        String out = game("go north", "go east", "map");
        assertTrue(out.contains("Map\n  [Great Hall]  --[*Conservatory*]\n       |\n    [Foyer]\n"), out);
    }

    @Test
    void questsStartByAnEffectAndShowInTheLog() {
        // The log is shown before and after KEY, whose rose gift starts both quests.
        String out = game(List.of("quests"), KEY, List.of("quests"));
        assertTrue(out.contains("Quests\n  No active quests."), out);
        assertTrue(out.contains("Active: Find Lady Ashford's locket, Lay Lady Ashford to rest"), out);
    }

    @Test
    void talkSaysTheFirstDialogueLineThatHolds() {
        // Each talk says the first dialogue line whose conditions hold: one once the key is
        // carried, another once the locket has been found.
        String out = game(KEY, List.of("talk ghost"), LOCKET, List.of("go east", "go north", "speak ghost"));
        assertTrue(out.contains("Lady Ashford says: The key opens my study."), out);
        assertTrue(out.contains("Lady Ashford says: My locket! Please, give it back to me."), out);
        // A fresh game meets the ghost with no condition met, so her plain greeting is said.
        out = game("go north", "go north", "talk ghost", "talk butler");
        assertTrue(out.contains("Lady Ashford says: Who walks my halls?"), out);
        assertTrue(out.contains("There is no 'butler' here to talk to."), out);
    }

    @Test
    void giveAppliesTheReactionOnlyWhenItsRequirementsHold() {
        // The first rose gift fails its requirements, which hold once the lamp is carried; "give
        // rose to ghost" shows "to" is accepted; the rose is consumed and the key given in return.
        String out = game("go north", "go east", "take rose", "go west", "go north", "give rose ghost",
                "give lamp ghost", "go south", "go south", "take lamp", "go to library", "give lamp ghost",
                "give rose to ghost", "i", "go south");
        assertTrue(out.contains("Lady Ashford isn't ready for that yet."), out);
        assertTrue(out.contains("You are not carrying 'lamp'."), out);
        assertTrue(out.contains("Lady Ashford does not react to the brass lamp."), out);
        assertTrue(out.contains("Lady Ashford: A rose... thank you."), out);
        assertTrue(out.contains("You are carrying: brass lamp, silver key."), out);
        // The rose gift changes the Great Hall's description, seen on the final move south.
        assertTrue(out.contains("Candles you never lit now burn"), out);
    }

    @Test
    void saveWritesTheSlotFileNamedAfterTheGame() {
        // The slot name is turned into the file name my-game.json.
        String out = run(List.of("1", "My Game!", "skip", "save"));
        assertTrue(out.contains("Game saved."), out);
        assertTrue(Files.exists(dir.resolve("saves/my-game.json")));
    }

    @Test
    void menuSavesAndReturnsToTheMainMenu() {
        // "exit" saves and returns to the main menu; loading slot 1 then shows the Great Hall
        // again.
        String out = game("go north", "exit", "2", "1");
        assertTrue(out.contains("Game saved. Returning to the main menu.\nMain menu"), out);
        assertTrue(out.endsWith("Great Hall\nA vast hall with a cold fireplace. A stair leads down to the west.\n"
                + "You see: crumpled note\nExits: north, south, east, west\nMain menu\n  1) New game\n  2) Load game\n"
                + "  3) Settings\n  4) Quit\nFarewell.\n"), out);
    }

    @Test
    void helpListsEveryCommandOnce() {
        String out = game("help");
        List<String> lines = out.substring(out.indexOf("Available commands:")).lines()
                .filter(l -> l.contains("  -  ")).toList();
        // Fifteen command lines with fifteen distinct first words: no command is listed twice
        // under an alias.
        assertEquals(15, lines.size(), out);
        assertEquals(15, lines.stream().map(l -> l.trim().split(" ")[0]).distinct().count(), out);
    }

    @Test
    void unknownVerbCountsNoTurn() {
        String out = game("dance");
        assertTrue(out.contains("I don't understand 'dance'. Type 'help'."), out);
        // An unknown verb leaves the HUD turn at 0.
        assertEquals(0, io.hud.turn());
    }

    @Test
    void autosaveOnEveryTenthTurn() {
        // Each game call starts a fresh App and turn count: nine looks write no save, ten trigger
        // the autosave.
        game(Collections.nCopies(9, "look"));
        assertFalse(Files.exists(dir.resolve("saves/manor.json")));
        game(Collections.nCopies(10, "look"));
        assertTrue(Files.exists(dir.resolve("saves/manor.json")));
    }

    @Test
    void victoryAndEscapeEndingsShowTheEndingScreen() {
        String out = game(KEY, LOCKET, List.of("go east", "go north", "give locket ghost", "look"));
        assertTrue(out.contains("  The Lady Rests\n"), out);
        // 18 turns: eight from KEY, seven from LOCKET and three more up to giving the locket.
        assertTrue(out.contains("Turns: 18\nQuests completed: 2 / 2\nRank: Master of the Manor\nMain menu"), out);

        // The first "use key on door" is refused before the locket is found; after LOCKET it
        // opens, and the escape ending counts only the locket quest, one of two.
        out = game(KEY, List.of("go south", "go south", "use key on door", "go north", "go north"), LOCKET,
                List.of("go east", "go south", "use key on door"));
        assertTrue(out.contains("The key turns, but something holds you back."), out);
        assertTrue(out.contains("  Into the Night\n"), out);
        assertTrue(out.contains("Quests completed: 1 / 2\nRank: Escaped — the manor keeps its secrets"), out);
    }
}
