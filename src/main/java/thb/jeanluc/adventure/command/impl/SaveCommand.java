/*
 * Saves the running session through the injected SaveService and tells the player whether it
 * worked.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;

import lombok.RequiredArgsConstructor;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.save.SaveException;
import thb.jeanluc.adventure.save.SaveService;

@RequiredArgsConstructor
public class SaveCommand implements Command {
    private final SaveService saves;

    @Override public void execute(GameContext ctx, List<String> args) {
        try {
            saves.save(ctx.getSession());
            ctx.getIo().write("Game saved.");
        } catch (SaveException e) {
            // A failed save is reported with the exception's user message and is not rethrown, so
            // the game loop keeps running.
            ctx.getIo().write(e.getUserMessage());
        }
    }

    @Override public String help() { return "save  -  save your game to the current slot"; }
}
