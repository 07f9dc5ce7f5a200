package thb.jeanluc.adventure.command;

import java.util.List;

/** A user request broken into a verb and its (lower-cased, filler-stripped) arguments. */
public record ParsedCommand(String verb, List<String> args) {
}
