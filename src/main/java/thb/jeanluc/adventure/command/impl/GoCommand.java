package thb.jeanluc.adventure.command.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.Conditions;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.game.Light;
import thb.jeanluc.adventure.game.Pathfinder;
import thb.jeanluc.adventure.map.MapLayout;
import thb.jeanluc.adventure.model.Direction;
import thb.jeanluc.adventure.model.ExitLock;
import thb.jeanluc.adventure.model.Room;

/**
 * Moves one room by compass direction, or travels to an already visited room by id or name.
 */
public class GoCommand implements Command {

    @Override
    public void execute(final GameContext ctx, final List<String> args) {
        if (args.isEmpty()) {
            ctx.getIo().write("Go where? Try 'go north' or 'go to <room>'.");
            return;
        }

        // A recognised compass direction moves a single room (only if an exit is there).
        try {
            // Only the first word is tested. The exception from fromString is what sends other
            // input to goToRoom.
            final Direction dir = Direction.fromString(args.getFirst());
            moveDirection(ctx, dir);
        } catch (IllegalArgumentException notADirection) {
            // Not a compass direction: travel to an already-discovered room by name.
            goToRoom(ctx, args);
        }
    }

    /** Steps one room in {@code dir}, provided that exit exists. */
    private void moveDirection(final GameContext ctx, final Direction dir) {
        final Room here = ctx.getPlayer().getCurrentRoom();
        final Optional<Room> next = here.getExit(dir);
        if (next.isEmpty()) {
            ctx.getIo().write("You can't go " + dir.getLabel() + " from here.");
            return;
        }
        // Checks run in order: the exit exists, then its lock conditions, then light in the
        // destination room.
        ExitLock lock = here.getExitLocks().get(dir);
        if (lock != null && !Conditions.all(lock.requires(), ctx)) {
            ctx.getIo().write(lock.blocked());
            return;
        }
        // The destination's light is checked, not the current room's, so the player cannot step
        // into a dark room.
        if (!Light.isLit(ctx, next.get())) {
            ctx.getIo().write("It's pitch black beyond the doorway — you need a lit light source (try lighting your lamp with 'use lamp').");
            return;
        }
        ctx.getPlayer().setCurrentRoom(next.get());
        new LookCommand().execute(ctx, List.of());
    }

    /**
     * Travels to a previously discovered room identified by {@code args} (its id or display
     * name), stepping through any intermediate rooms along the path.
     */
    private void goToRoom(final GameContext ctx, final List<String> args) {
        // All words form the name, e.g. "go to the great hall" arrives as [great, hall] and
        // becomes "great hall".
        String name = String.join(" ", args).toLowerCase();
        Room target = resolveVisited(ctx, name);
        if (target == null) {
            ctx.getIo().write("You don't know any direction or place called '" + name + "'.");
            return;
        }
        Room start = ctx.getPlayer().getCurrentRoom();
        // Rooms are compared by identity.
        if (target == start) {
            ctx.getIo().write("You're already in the " + target.getName() + ".");
            return;
        }
        // The path holds the rooms after start up to the target. An empty path means no route.
        List<Room> path = Pathfinder.findPath(ctx, target);
        if (path.isEmpty()) {
            ctx.getIo().write("You can't find a way there right now.");
            return;
        }
        // The full path including the starting room, for describing the abstracted route.
        List<Room> route = new ArrayList<>();
        route.add(start);
        route.addAll(path);

        // Travel room by room, passing each step's map to the IO before arriving.
        for (Room step : path) {
            ctx.getPlayer().setCurrentRoom(step);
            ctx.getIo().travelStep(MapLayout.compute(ctx.getWorld(), ctx.getPlayer().getVisitedRoomIds(), step));
        }
        ctx.getIo().write(summary(route));
        new LookCommand().execute(ctx, List.of());
    }

    /** Resolves a previously visited room by its id or display name (case-insensitive). */
    private Room resolveVisited(final GameContext ctx, final String name) {
        if (ctx.getWorld() == null) {
            return null;
        }
        // Only visited rooms can be targets. The first match in visited order wins, and ids
        // missing from the world are skipped.
        for (String id : ctx.getPlayer().getVisitedRoomIds()) {
            Room r = ctx.getWorld().getRooms().get(id);
            if (r == null) {
                continue;
            }
            if (id.equalsIgnoreCase(name) || r.getName().equalsIgnoreCase(name)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Abstracts a travelled route into a single narrated line: the start, an intermediate
     * landmark for longer journeys, and the destination.
     */
    private String summary(final List<Room> route) {
        // The route always has at least start and destination here. The middle room is route[n/2]:
        // with 3 rooms index 1, with 4 or 5 rooms index 2.
        int n = route.size();
        String start = route.get(0).getName();
        String dest = route.get(n - 1).getName();
        if (n >= 3) {
            String middle = route.get(n / 2).getName();
            return "You make your way from the " + start + ", through the " + middle
                    + ", to the " + dest + ".";
        }
        return "You make your way from the " + start + " to the " + dest + ".";
    }

    @Override
    public String help() {
        return "go <direction>  -  move one room (north/south/east/west); or  go to <room>  to travel to a known room";
    }
}
