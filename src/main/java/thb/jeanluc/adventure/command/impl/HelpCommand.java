/*
 * Prints the `help()` line of each distinct registered command, each on its own indented line
 * under a heading.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.command.CommandRegistry;
import thb.jeanluc.adventure.game.GameContext;

@RequiredArgsConstructor
public class HelpCommand implements Command {

    private final CommandRegistry registry;

    @Override
    public void execute(GameContext ctx, List<String> args) {
        // The list is read from the registry when the command runs, so commands registered after
        // this one are still included; their order follows the registry's set, not registration
        // order.
        String body = registry.distinctCommands().stream()
                .map(Command::help)
                .collect(Collectors.joining("\n  "));
        ctx.getIo().write("Available commands:\n  " + body);
    }

    @Override
    public String help() {
        return "help  -  show this list (alias: ?)";
    }
}
