/*
 * Lists the names of carried items in one sentence, or says the player carries nothing.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.model.item.Item;

public class InventoryCommand implements Command {

    @Override
    public void execute(GameContext ctx, List<String> args) {
        // A `LinkedHashMap` keeps insertion order, so names appear in the order the items were
        // added, for example "You are carrying: Lamp, Key."
        LinkedHashMap<String, Item> inventory = ctx.getPlayer().getInventory();
        if (inventory.isEmpty()) {
            ctx.getIo().write("You are not carrying anything.");
            return;
        }
        String list = inventory.values().stream()
                .map(Item::getName)
                .collect(Collectors.joining(", "));
        ctx.getIo().write("You are carrying: " + list + ".");
    }

    @Override
    public String help() {
        return "inventory  -  list what you are carrying (alias: inv, i)";
    }
}
