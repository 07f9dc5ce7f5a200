/*
 * Handles use in two forms: with two or more arguments it delegates to Combinations.tryUse, and
 * with one it finds the item and calls its own use action.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;
import java.util.Optional;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.Combinations;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.model.item.Item;

public class UseCommand implements Command {

    @Override
    public void execute(GameContext ctx, List<String> args) {
        if (args.isEmpty()) {
            ctx.getIo().write("Use what?");
            return;
        }
        // use <item> on <item>  -> combination
        if (args.size() >= 2) {
            // Only the first two arguments go to tryUse; any further ones are dropped.
            Combinations.tryUse(ctx, args.get(0), args.get(1));
            return;
        }
        // use <item>  -> the item's own use action
        String itemId = args.getFirst();
        // The inventory is searched before the room, so when both hold an item with this id, the
        // inventory copy is used.
        Optional<Item> item = ctx.getPlayer().findItem(itemId);
        if (item.isEmpty()) {
            item = ctx.getPlayer().getCurrentRoom().findItem(itemId);
        }
        if (item.isEmpty()) {
            ctx.getIo().write("There is no '" + itemId + "' here or in your inventory.");
            return;
        }
        item.get().use(ctx);
    }

    @Override public String help() { return "use <item>  -  use an item; or  use <item> on <item>  to combine them"; }
}
