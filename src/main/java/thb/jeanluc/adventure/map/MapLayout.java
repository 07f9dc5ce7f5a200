/*
 * Places visited rooms on an integer grid by a breadth-first search from the current room, then
 * prints the grid row by row. Each exit moves one cell in its direction, with y growing southward.
 * A room already placed, or a cell already taken, is skipped, so loops that do not fit a grid lose
 * that link. Every cell is padded to the widest label, and neighbours are drawn joined when an
 * exit links them.
 */
package thb.jeanluc.adventure.map;

import java.awt.Point;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import thb.jeanluc.adventure.io.text.MapView;
import thb.jeanluc.adventure.model.Direction;
import thb.jeanluc.adventure.model.Room;
import thb.jeanluc.adventure.model.World;

/** Lays the visited rooms out on a grid by their exits, north up, and draws it as text. */
public final class MapLayout {

    private MapLayout() {}

    public static MapView compute(World world, Set<String> visitedRoomIds, Room current) {
        // Rooms are placed outwards from the current one; a cell already taken keeps its room.
        Map<Room, Point> placed = new LinkedHashMap<>();
        Map<Point, Room> grid = new HashMap<>();
        Queue<Room> queue = new ArrayDeque<>();
        placed.put(current, new Point(0, 0));
        grid.put(new Point(0, 0), current);
        queue.add(current);
        while (!queue.isEmpty()) {
            Room room = queue.poll();
            Point at = placed.get(room);
            room.getExits().forEach((dir, next) -> {
                Point p = step(at, dir);
                // Each room is placed once. An unvisited room is neither shown nor searched
                // through, so rooms beyond it stay off the map.
                if (placed.containsKey(next) || grid.containsKey(p) || !visitedRoomIds.contains(next.getId())) return;
                placed.put(next, p);
                grid.put(p, next);
                queue.add(next);
            });
        }

        int minX = placed.values().stream().mapToInt(p -> p.x).min().orElse(0);
        int maxX = placed.values().stream().mapToInt(p -> p.x).max().orElse(0);
        int minY = placed.values().stream().mapToInt(p -> p.y).min().orElse(0);
        int maxY = placed.values().stream().mapToInt(p -> p.y).max().orElse(0);
        // One width for every cell keeps the columns aligned. For example, labels [Hall] and
        // [*Cellar*] give a width of 10.
        int width = placed.keySet().stream().mapToInt(r -> label(r, current).length()).max().orElse(0);

        StringBuilder text = new StringBuilder();
        for (int y = minY; y <= maxY; y++) {
            StringBuilder rooms = new StringBuilder();
            StringBuilder links = new StringBuilder();
            for (int x = minX; x <= maxX; x++) {
                Room room = grid.get(new Point(x, y));
                rooms.append(pad(room == null ? "" : label(room, current), width));
                // The two-character gap after each cell carries the east link. The links row uses
                // the same width plus two, so a | sits under the centre of its room.
                rooms.append(linked(room, grid.get(new Point(x + 1, y)), Direction.EAST) ? "--" : "  ");
                links.append(pad(linked(room, grid.get(new Point(x, y + 1)), Direction.SOUTH) ? "|" : "", width)).append("  ");
            }
            text.append(rooms.toString().stripTrailing()).append('\n');
            if (y < maxY) text.append(links.toString().stripTrailing()).append('\n');
        }
        return new MapView(text.toString().stripTrailing());
    }

    private static Point step(Point p, Direction dir) {
        return switch (dir) {
            case NORTH -> new Point(p.x, p.y - 1);
            case SOUTH -> new Point(p.x, p.y + 1);
            case EAST -> new Point(p.x + 1, p.y);
            case WEST -> new Point(p.x - 1, p.y);
        };
    }

    /** Neighbours are joined when an exit leads either way between them. */
    private static boolean linked(Room a, Room b, Direction aToB) {
        if (a == null || b == null) return false;
        // The second test accepts any exit from b back to a, whatever its direction.
        return a.getExits().get(aToB) == b || b.getExits().containsValue(a);
    }

    private static String label(Room room, Room current) {
        return room == current ? "[*" + room.getName() + "*]" : "[" + room.getName() + "]";
    }

    /** Centres text in a cell of the given width. */
    private static String pad(String text, int width) {
        // Extra space goes to the right. Text of length 6 in width 10 gets 2 spaces on each side,
        // while length 5 gets 2 on the left and 3 on the right.
        int left = (width - text.length()) / 2;
        return " ".repeat(left) + text + " ".repeat(width - text.length() - left);
    }
}
