package thb.jeanluc.adventure.game;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import thb.jeanluc.adventure.model.Direction;
import thb.jeanluc.adventure.model.ExitLock;
import thb.jeanluc.adventure.model.Room;

/**
 * Breadth-first pathfinding over the rooms the player has already visited.
 */
public final class Pathfinder {

    private Pathfinder() {}

    /**
     * Shortest traversable path from the player's current room to {@code target}, as the ordered
     * rooms to walk through (excluding the start). Empty when unreachable.
     *
     * <p>Only visited rooms are entered; exits whose lock requirements do not hold and rooms
     * that are not lit are skipped.
     */
    public static List<Room> findPath(GameContext ctx, Room target) {
        Room start = ctx.getPlayer().getCurrentRoom();
        Set<String> visited = ctx.getPlayer().getVisitedRoomIds();

        Queue<Room> queue = new ArrayDeque<>();
        Map<Room, Room> cameFrom = new HashMap<>();
        queue.add(start);
        // The start maps to null; reconstruct stops at that null, and containsKey keeps the start
        // from being re-entered.
        cameFrom.put(start, null);

        while (!queue.isEmpty()) {
            Room current = queue.poll();
            if (current == target) {
                return reconstruct(cameFrom, target);
            }
            for (Map.Entry<Direction, Room> exit : current.getExits().entrySet()) {
                Room next = exit.getValue();
                // Rooms are marked when queued, not when polled, so each room is queued at most
                // once.
                if (cameFrom.containsKey(next) || !visited.contains(next.getId())) continue;

                ExitLock lock = current.getExitLocks().get(exit.getKey());
                if (lock != null && !Conditions.all(lock.requires(), ctx)) continue;
                // Only the next room must be lit; the start room is used even when dark.
                if (!Light.isLit(ctx, next)) continue;

                cameFrom.put(next, current);
                queue.add(next);
            }
        }
        return List.of();
    }

    private static List<Room> reconstruct(Map<Room, Room> cameFrom, Room target) {
        LinkedList<Room> path = new LinkedList<>();
        // When the target is the start, nothing is added and the path is empty, the same result as
        // unreachable.
        for (Room r = target; r != null && cameFrom.get(r) != null; r = cameFrom.get(r)) {
            path.addFirst(r);
        }
        return path;
    }
}
