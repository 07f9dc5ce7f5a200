/*
 * Shows the current room through the IO as a `RoomView` with its name, chosen description, item
 * names, NPC names and exit labels. When the room is not lit, only a darkness message is written.
 * The movement command and the session start call it to describe a room after arriving.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.Conditions;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.game.Light;
import thb.jeanluc.adventure.io.text.RoomView;
import thb.jeanluc.adventure.model.DescriptionState;
import thb.jeanluc.adventure.model.Direction;
import thb.jeanluc.adventure.model.Npc;
import thb.jeanluc.adventure.model.Room;
import thb.jeanluc.adventure.model.item.Item;

public class LookCommand implements Command {

    @Override
    public void execute(final GameContext ctx, final List<String> args) {
        final Room room = ctx.getPlayer().getCurrentRoom();
        // Darkness hides everything, including the exits, so the player cannot see the way out
        // without light.
        if (!Light.isLit(ctx, room)) {
            ctx.getIo().write("It's pitch black; you can't make anything out. You need a light source.");
            return;
        }
        final List<String> items = room.getItems().values().stream().map(Item::getName).toList();
        final List<String> npcs = room.getNpcs().values().stream().map(Npc::getName).toList();
        // Exits come from every key of the exit map; exit locks are not consulted, so locked exits
        // are listed as well.
        final List<String> exits = room.getExits().keySet().stream().map(Direction::getLabel).toList();

        // Pick the first description variant whose conditions currently hold (else the base text).
        String description = room.getDescription();
        // Variants are tried in list order, so an earlier variant wins whenever several conditions
        // hold at once.
        for (DescriptionState ds : room.getDescriptionStates()) {
            if (Conditions.all(ds.when(), ctx)) {
                description = ds.text();
                break;
            }
        }

        ctx.getIo().showRoom(new RoomView(room.getName(), description, items, npcs, exits));
    }

    @Override
    public String help() {
        return "look  -  describe the current room";
    }
}
