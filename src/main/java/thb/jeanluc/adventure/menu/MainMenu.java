/*
 * Runs the text menus shown before a game starts, reading lines through the given IO. show loops
 * until one of four choices is typed. pickSlot numbers the saves from 1 and maps a typed number
 * back to a list index, and promptName falls back to a default name.
 */
package thb.jeanluc.adventure.menu;

import java.util.List;

import thb.jeanluc.adventure.io.GameIO;
import thb.jeanluc.adventure.io.text.StyledText;
import thb.jeanluc.adventure.save.SaveService;
import thb.jeanluc.adventure.save.SaveSlotInfo;

/** The numbered main menu, the list of saves and the name prompt. */
public final class MainMenu {

    public enum Choice { NEW_GAME, LOAD, SETTINGS, QUIT }

    private MainMenu() {}

    /** Asks until a valid number is typed; the end of input quits. */
    public static Choice show(GameIO io) {
        while (true) {
            io.print(StyledText.builder().heading("Main menu\n")
                    .plain("  1) New game\n  2) Load game\n  3) Settings\n  4) Quit").build());
            String line = io.readLine();
            // A null line means input has ended, so the menu quits instead of looping forever.
            if (line == null) return Choice.QUIT;
            // Surrounding spaces are ignored, so " 2 " picks loading.
            switch (line.trim()) {
                case "1" -> { return Choice.NEW_GAME; }
                case "2" -> { return Choice.LOAD; }
                case "3" -> { return Choice.SETTINGS; }
                case "4" -> { return Choice.QUIT; }
                default -> io.write("Please type a number from 1 to 4.");
            }
        }
    }

    /** The chosen save, or null for blank input, a wrong number or no saves at all. */
    public static SaveSlotInfo pickSlot(GameIO io, SaveService saves) {
        List<SaveSlotInfo> slots = saves.list();
        if (slots.isEmpty()) {
            io.write("There are no saved games.");
            return null;
        }
        StringBuilder list = new StringBuilder("Saved games:");
        for (int i = 0; i < slots.size(); i++) {
            SaveSlotInfo s = slots.get(i);
            list.append("\n  ").append(i + 1).append(") ").append(s.name())
                    .append(" - turn ").append(s.turn()).append(", ").append(s.room());
        }
        io.write(list + "\nPick a number (blank to go back):");
        String line = io.readLine();
        if (line == null || line.isBlank()) return null;
        try {
            // Typed numbers start at 1, so "2" gives index 1. "0", or a number past the end of the
            // list, throws and is reported as no such save.
            return slots.get(Integer.parseInt(line.trim()) - 1);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            io.write("There is no save with that number.");
            return null;
        }
    }

    public static String promptName(GameIO io, String defaultName) {
        io.write("Name your game (blank for \"" + defaultName + "\"):");
        String line = io.readLine();
        // The end of input also gives the default name, and a typed name is trimmed.
        return line == null || line.isBlank() ? defaultName : line.trim();
    }
}
