/*
 * Builds a `MapView` of the visited rooms around the current room and passes it to the IO to show;
 * it uses the same `MapLayout.compute` call that travel steps use.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.io.text.MapView;
import thb.jeanluc.adventure.map.MapLayout;

public class MapCommand implements Command {

    @Override
    public void execute(final GameContext ctx, final List<String> args) {
        final MapView view = MapLayout.compute(ctx.getWorld(), ctx.getPlayer().getVisitedRoomIds(),
                ctx.getPlayer().getCurrentRoom());
        ctx.getIo().showMap(view);
    }

    @Override
    public String help() {
        return "map  -  show the map of explored rooms";
    }
}
