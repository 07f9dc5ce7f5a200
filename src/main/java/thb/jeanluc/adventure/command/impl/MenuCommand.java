/*
 * The game is set through `bind` after construction, because the Game is created from the registry
 * before this command is registered. A save failure is reported, but the game is stopped anyway,
 * so the player still returns to the menu.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;

import lombok.RequiredArgsConstructor;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.Game;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.save.SaveException;
import thb.jeanluc.adventure.save.SaveService;

/** "menu"/"quit" saves the game and returns to the main menu. */
@RequiredArgsConstructor
public class MenuCommand implements Command {

    private final SaveService saves;
    /**
     * Stays null until `bind` is called; while unbound the command saves but does not stop the
     * game.
     */
    private Game game;

    public void bind(final Game game) {
        this.game = game;
    }

    @Override
    public void execute(final GameContext ctx, final List<String> args) {
        try {
            saves.save(ctx.getSession());
            ctx.getIo().write("Game saved. Returning to the main menu.");
        } catch (SaveException e) {
            ctx.getIo().write("Could not save: " + e.getUserMessage());
        }
        // Stopping happens whether or not the save succeeded.
        if (game != null) {
            game.stop();
        }
    }

    @Override
    public String help() {
        return "menu  -  save and return to the main menu (aliases: quit, exit)";
    }
}
