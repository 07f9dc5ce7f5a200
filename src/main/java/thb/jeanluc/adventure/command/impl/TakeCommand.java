/*
 * Moves a named item from the player's current room into the inventory, after checking that an
 * argument was given and that the room is lit.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;
import java.util.Optional;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.game.Light;
import thb.jeanluc.adventure.model.Room;
import thb.jeanluc.adventure.model.item.Item;

public class TakeCommand implements Command {

    @Override public void execute(GameContext ctx, List<String> args) {
        if (args.isEmpty()) {
            ctx.getIo().write("Take what?");
            return;
        }
        // Darkness is checked before the lookup, so in an unlit room the player cannot tell
        // whether the item is there.
        if (!Light.isLit(ctx, ctx.getPlayer().getCurrentRoom())) {
            ctx.getIo().write("It's too dark to see that.");
            return;
        }
        // Only the first word is used; any further arguments are ignored.
        String itemId = args.getFirst();
        Room room = ctx.getPlayer().getCurrentRoom();
        // The item is taken out of the room before it is given to the player; an unknown id leaves
        // both unchanged.
        Optional<Item> taken = room.removeItem(itemId);
        if (taken.isEmpty()) {
            ctx.getIo().write("There is no '" + itemId + "' here.");
            return;
        }
        ctx.getPlayer().addItem(taken.get());
        ctx.getIo().write("You take the " + taken.get().getName() + ".");
    }

    @Override public String help() { return "take <item>  -  pick up an item from the room (alias: pick, get)"; }
}
