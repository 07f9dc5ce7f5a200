/*
 * Maps each command name and alias, stored lower-case, to a shared `Command` instance for
 * case-insensitive lookup.
 */
package thb.jeanluc.adventure.command;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** GoF: Registry + Command pattern - maps verbs (and aliases) onto Command objects. */
public class CommandRegistry {

    /**
     * Keyed by lower-cased name; registering the same name again keeps only the last command.
     */
    private final Map<String, Command> commands = new HashMap<>();

    public void register(final Command command, final String... names) {
        for (final String n : names) {
            commands.put(n.toLowerCase(), command);
        }
    }

    public Optional<Command> find(final String verb) {
        if (verb == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(commands.get(verb.toLowerCase()));
    }

    public Set<Command> distinctCommands() {
        // The set holds each command object once however many aliases it has; the order follows
        // `HashMap` iteration, not the order of registration.
        return new LinkedHashSet<>(commands.values());
    }
}
