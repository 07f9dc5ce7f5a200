/*
 * Tracks the room the player is in, the ids of rooms entered and the items carried, keyed by id. A
 * visit is recorded only by moving through setCurrentRoom, and the constructor uses it too, so the
 * start room is counted from the first turn.
 */
package thb.jeanluc.adventure.model;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import lombok.Getter;

import thb.jeanluc.adventure.model.item.Item;

/** Where the player is, where they have been and what they carry. */
@Getter
public class Player {
    private Room currentRoom;
    /** In the order first visited; the start room counts. */
    private final Set<String> visitedRoomIds = new LinkedHashSet<>();
    private final LinkedHashMap<String, Item> inventory = new LinkedHashMap<>();
    private final int gold;

    public Player(Room start, int gold) {
        this.gold = gold;
        setCurrentRoom(start);
    }

    public void setCurrentRoom(Room room) {
        currentRoom = room;
        // A set keeps each room once; entering a room again leaves it in the place of its first
        // visit.
        visitedRoomIds.add(room.getId());
    }

    public Optional<Item> findItem(String itemId) {
        return Optional.ofNullable(inventory.get(itemId));
    }

    public boolean hasItem(String itemId) {
        return inventory.containsKey(itemId);
    }

    public void addItem(Item item) {
        // Keyed by id, so adding an item whose id is already carried replaces it rather than
        // holding two.
        inventory.put(item.getId(), item);
    }

    public Optional<Item> removeItem(String itemId) {
        return Optional.ofNullable(inventory.remove(itemId));
    }
}
