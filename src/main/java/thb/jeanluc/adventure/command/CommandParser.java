/*
 * Lower-cases and splits a line on whitespace; the first token becomes the verb and the remaining
 * tokens, minus filler words, become the arguments.
 */
package thb.jeanluc.adventure.command;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Splits raw input into a verb plus arguments, dropping preposition filler words. */
public class CommandParser {

    /**
     * Fillers are stripped only from the arguments, never from the verb: "Go to the Hall" gives
     * verb "go" and args ["hall"].
     */
    private static final Set<String> FILLERS = Set.of("to", "with", "at", "the", "a", "an", "on");

    public ParsedCommand parse(final String input) {
        if (input == null || input.isBlank()) {
            // Null or blank input gives an empty verb, which finds a command only if "" was
            // registered.
            return new ParsedCommand("", List.of());
        }
        // Trimming first keeps `tokens[0]` from being an empty string caused by leading spaces.
        final String[] tokens = input.trim().toLowerCase().split("\\s+");
        final String verb = tokens[0];
        final List<String> args = Arrays.stream(tokens, 1, tokens.length)
                .filter(t -> !FILLERS.contains(t))
                .toList();
        return new ParsedCommand(verb, args);
    }
}
