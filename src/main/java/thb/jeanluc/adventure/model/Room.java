/*
 * Holds one location's fixed text and its changing contents: exits and their locks by direction,
 * and items and NPCs by id. Lookups return Optional instead of null, so callers must handle a
 * missing exit, item or NPC.
 */
package thb.jeanluc.adventure.model;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import thb.jeanluc.adventure.model.item.Item;

/** A place in the world. Rooms compare by identity, which Pathfinder relies on. */
@Getter
@RequiredArgsConstructor
public class Room {
    private final String id;
    private final String name;
    private final String description;
    private final List<DescriptionState> descriptionStates;
    private final boolean dark;
    private final String music;
    /**
     * EnumMap iterates in declaration order, so exits always come out as north, south, east, west,
     * whatever order they were added.
     */
    private final Map<Direction, Room> exits = new EnumMap<>(Direction.class);
    /**
     * Stored beside the exits under the same direction: the exit map alone does not say whether an
     * exit may be used.
     */
    private final Map<Direction, ExitLock> exitLocks = new EnumMap<>(Direction.class);
    /** By id, in file order, so look lists them as the world file does. */
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Npc> npcs = new LinkedHashMap<>();

    public Optional<Room> getExit(Direction dir) {
        return Optional.ofNullable(exits.get(dir));
    }

    public Optional<Item> findItem(String itemId) {
        return Optional.ofNullable(items.get(itemId));
    }

    public Optional<Item> removeItem(String itemId) {
        return Optional.ofNullable(items.remove(itemId));
    }

    public void addItem(Item item) {
        // Put by id, so a new item goes to the end of the list look shows, after the items already
        // here.
        items.put(item.getId(), item);
    }

    public Optional<Npc> findNpc(String npcId) {
        return Optional.ofNullable(npcs.get(npcId));
    }
}
