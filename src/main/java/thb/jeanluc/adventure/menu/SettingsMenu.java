package thb.jeanluc.adventure.menu;

import thb.jeanluc.adventure.io.GameIO;
import thb.jeanluc.adventure.save.Settings;
import thb.jeanluc.adventure.save.SettingsStore;

/** Shows and toggles the settings, and hands them to the IO. */
public final class SettingsMenu {

    private SettingsMenu() {}

    /** Colours go to both IOs; music only matters in the window. */
    public static void apply(Settings settings, GameIO io) {
        io.setColors(settings.colors());
        io.setMusicEnabled(settings.music());
    }

    /** Toggles by number until blank input (or the end of input), then stores and applies. */
    public static Settings show(GameIO io, Settings settings, SettingsStore store) {
        Settings current = settings;
        while (true) {
            io.write("Settings:\n  1) Colours: " + onOff(current.colors()) + "\n  2) Music: "
                    + onOff(current.music()) + "\nType a number to toggle it, blank to go back.");
            String line = io.readLine();
            if (line == null || line.isBlank()) break;
            switch (line.trim()) {
                case "1" -> current = new Settings(!current.colors(), current.music());
                case "2" -> current = new Settings(current.colors(), !current.music());
                default -> io.write("There is no setting with that number.");
            }
        }
        store.save(current);
        apply(current, io);
        return current;
    }

    private static String onOff(boolean on) {
        return on ? "on" : "off";
    }
}
