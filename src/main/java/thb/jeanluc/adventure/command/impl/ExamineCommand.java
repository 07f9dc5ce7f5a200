/*
 * Prints the description of the item or NPC named by the first argument. Lookup order is carried
 * items, then room items, then NPCs in the room, and the first match wins. Nothing is examined
 * while the current room is dark.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;
import java.util.Optional;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.game.Light;
import thb.jeanluc.adventure.model.Npc;
import thb.jeanluc.adventure.model.item.Item;

public class ExamineCommand implements Command {

    @Override
    public void execute(GameContext ctx, List<String> args) {
        if (args.isEmpty()) {
            ctx.getIo().write("Examine what?");
            return;
        }
        // The light check comes before any lookup, so in darkness even items the player carries
        // cannot be examined.
        if (!Light.isLit(ctx, ctx.getPlayer().getCurrentRoom())) {
            ctx.getIo().write("It's too dark to see that.");
            return;
        }
        String id = args.getFirst();
        Optional<Item> item = ctx.getPlayer().findItem(id);
        // The room is searched only when nothing carried matches, so a carried item hides a room
        // item with the same id.
        if (item.isEmpty()) {
            item = ctx.getPlayer().getCurrentRoom().findItem(id);
        }
        if (item.isPresent()) {
            ctx.getIo().write(item.get().getDescription());
            return;
        }
        Optional<Npc> npc = ctx.getPlayer().getCurrentRoom().findNpc(id);
        if (npc.isPresent()) {
            ctx.getIo().write(npc.get().getDescription());
            return;
        }
        ctx.getIo().write("There is no '" + id + "' here.");
    }

    @Override
    public String help() {
        return "examine <target>  -  inspect an item or NPC (alias: x)";
    }
}
