/*
 * Checks that load fails with a RuntimeException whose message names the file and says whether it
 * is missing or unreadable.
 */
package thb.jeanluc.adventure.loader;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WorldLoaderTest {

    @Test
    void missingOrBrokenWorldFileSaysWhatIsWrong() {
        RuntimeException missing = assertThrows(RuntimeException.class, () -> new WorldLoader("nowhere.json").load());
        assertTrue(missing.getMessage().contains("nowhere.json is missing"), missing.getMessage());
        // Unlike the first case, this file must be found but fail to be read, so its message
        // starts with a different text.
        RuntimeException broken = assertThrows(RuntimeException.class, () -> new WorldLoader("broken-world.json").load());
        assertTrue(broken.getMessage().startsWith("broken-world.json could not be read"), broken.getMessage());
    }
}
