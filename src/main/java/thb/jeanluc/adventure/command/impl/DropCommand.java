/*
 * Moves the item named by the first argument from the player's inventory into the current room,
 * reporting when nothing matching is carried.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;
import java.util.Optional;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.model.item.Item;

public class DropCommand implements Command {

    @Override
    public void execute(GameContext ctx, List<String> args) {
        if (args.isEmpty()) {
            ctx.getIo().write("Drop what?");
            return;
        }
        // Only the first argument is used: "drop old key" reaches here as ["old", "key"] and looks
        // up "old".
        String itemId = args.getFirst();
        Optional<Item> dropped = ctx.getPlayer().removeItem(itemId);
        if (dropped.isEmpty()) {
            ctx.getIo().write("You are not carrying '" + itemId + "'.");
            return;
        }
        // The item was removed from the inventory first, so after this step it sits only in the
        // room.
        ctx.getPlayer().getCurrentRoom().addItem(dropped.get());
        ctx.getIo().write("You drop the " + dropped.get().getName() + ".");
    }

    @Override
    public String help() {
        return "drop <item>  -  put an item from your inventory into the room";
    }
}
