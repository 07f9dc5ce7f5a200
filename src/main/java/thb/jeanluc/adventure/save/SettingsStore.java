package thb.jeanluc.adventure.save;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import lombok.extern.slf4j.Slf4j;

/** Keeps the settings in a properties file, so the next start uses them. */
@Slf4j
public class SettingsStore {
    private final Path file;

    public SettingsStore() {
        this(SaveService.HOME.resolve("settings.properties"));
    }

    public SettingsStore(Path file) {
        this.file = file;
    }

    /** The defaults when there is no file or it can't be read. */
    public Settings load() {
        if (!Files.exists(file)) return Settings.defaults();
        Properties p = new Properties();
        try (Reader in = Files.newBufferedReader(file)) {
            p.load(in);
        } catch (IOException e) {
            log.warn("Could not read settings from {}", file, e);
            return Settings.defaults();
        }
        return new Settings(Boolean.parseBoolean(p.getProperty("colors", "true")),
                Boolean.parseBoolean(p.getProperty("music", "true")));
    }

    /** A failure is only logged: the settings still apply to this run. */
    public void save(Settings settings) {
        Properties p = new Properties();
        p.setProperty("colors", String.valueOf(settings.colors()));
        p.setProperty("music", String.valueOf(settings.music()));
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
            try (Writer out = Files.newBufferedWriter(file)) {
                p.store(out, "Haunted Manor settings");
            }
        } catch (IOException e) {
            log.warn("Could not store settings in {}", file, e);
        }
    }
}
