/*
 * Reads the item named by the first argument, searching the inventory first and then the current
 * room. Reading is delegated to the item's own `use` method, and only `ReadableItem`s can be read;
 * any other item gets a "nothing to read" message. No light check is made before reading.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;
import java.util.Optional;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.model.item.Item;
import thb.jeanluc.adventure.model.item.ReadableItem;

public class ReadCommand implements Command {

    @Override
    public void execute(GameContext ctx, List<String> args) {
        if (args.isEmpty()) {
            ctx.getIo().write("Read what?");
            return;
        }
        String itemId = args.getFirst();
        Optional<Item> item = ctx.getPlayer().findItem(itemId);
        if (item.isEmpty()) {
            // The room is searched only if nothing carried has that id, so a carried copy wins.
            item = ctx.getPlayer().getCurrentRoom().findItem(itemId);
        }
        if (item.isEmpty()) {
            ctx.getIo().write("There is no '" + itemId + "' here or in your inventory.");
            return;
        }
        // What reading prints is decided by `ReadableItem.use`, not by this command.
        if (item.get() instanceof ReadableItem readable) {
            readable.use(ctx);
        } else {
            ctx.getIo().write("There is nothing to read on the " + item.get().getName() + ".");
        }
    }

    @Override
    public String help() {
        return "read <item>  -  read the text of a readable item";
    }
}
