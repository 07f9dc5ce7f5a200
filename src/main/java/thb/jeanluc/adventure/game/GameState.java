/*
 * Stores flags as a set of names, so setting a flag twice or clearing an unset one changes
 * nothing; insertion order is kept.
 */
package thb.jeanluc.adventure.game;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps track of game-wide flags.
 */
public class GameState {

    private final Set<String> flags = new LinkedHashSet<>();

    public boolean isSet(String flag) { return flags.contains(flag); }

    public void set(String flag) { flags.add(flag); }

    public void clear(String flag) { flags.remove(flag); }

    public Set<String> all() { return Collections.unmodifiableSet(flags); }

    /**
     * Replaces the flags rather than merging them, discarding any that were set before.
     */
    public void restore(Collection<String> newFlags) {
        flags.clear();
        flags.addAll(newFlags);
    }
}
