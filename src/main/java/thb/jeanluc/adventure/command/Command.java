package thb.jeanluc.adventure.command;

import java.util.List;

import thb.jeanluc.adventure.game.GameContext;

/** GoF: Command pattern - every player action is one implementation of this contract. */
public interface Command {
    /**
     * Performs the action. args may be empty, and when they come from CommandParser they are
     * lower-cased with filler words removed.
     */
    void execute(GameContext ctx, List<String> args);

    /** A short human-readable description, used by the help command. */
    String help();
}
