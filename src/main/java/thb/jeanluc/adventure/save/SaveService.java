/*
 * Saves a game by reducing the session to a SaveData record of ids: current room, visited rooms,
 * inventory, each room's items, switched-on items, flags and quests. It writes that record as JSON
 * to the slug of the slot name in the saves folder. Loading reads the record, builds a fresh world
 * from WorldLoader, empties every room and puts the saved items back by id, then wraps it all in a
 * new GameSession whose turn, flags and quests are restored. A missing file, unreadable JSON or an
 * id this world lacks each becomes a SaveException with a message for the player.
 */
package thb.jeanluc.adventure.save;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.extern.slf4j.Slf4j;

import thb.jeanluc.adventure.game.GameSession;
import thb.jeanluc.adventure.loader.WorldLoader;
import thb.jeanluc.adventure.model.Player;
import thb.jeanluc.adventure.model.World;
import thb.jeanluc.adventure.model.item.Item;
import thb.jeanluc.adventure.model.item.SwitchableItem;

/** Writes each game to its slot file as JSON and lays a saved state on a fresh world. */
@Slf4j
public class SaveService {
    /** The game's folder in the user's home; settings live here too. */
    static final Path HOME = Path.of(System.getProperty("user.home"), ".haunted-manor");
    /**
     * One mapper, shared by every instance and by the static helpers used for listing.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Path dir;

    /** All that play changes; the rest comes from world.json again. */
    record SaveData(String name, int turn, String room, String roomName, List<String> visited,
                    List<String> inventory, Map<String, List<String>> roomItems,
                    List<String> switchedOn, List<String> flags, List<String> activeQuests,
                    List<String> completedQuests) {
    }

    public SaveService() {
        this(HOME.resolve("saves"));
    }

    public SaveService(Path dir) {
        this.dir = dir;
    }

    public void save(GameSession session) throws SaveException {
        World world = session.getWorld();
        Player player = session.getPlayer();
        Map<String, List<String>> roomItems = new LinkedHashMap<>();
        // List.copyOf takes a snapshot of each room's item ids in their current order, so later
        // play does not change the record.
        world.getRooms().forEach((id, room) -> roomItems.put(id, List.copyOf(room.getItems().keySet())));
        // The on/off state lives on the item objects, so it is gathered from the world's full item
        // table, which covers both the items in rooms and those carried.
        List<String> switchedOn = world.getItems().values().stream()
                .filter(item -> item instanceof SwitchableItem s && s.isOn()).map(Item::getId).toList();
        // roomName is kept only for the load menu; load places the player by the room id.
        SaveData data = new SaveData(session.getSlotName(), session.getTurn(),
                player.getCurrentRoom().getId(), player.getCurrentRoom().getName(),
                List.copyOf(player.getVisitedRoomIds()), List.copyOf(player.getInventory().keySet()),
                roomItems, switchedOn, List.copyOf(session.getState().all()),
                List.copyOf(session.getQuestLog().active()), List.copyOf(session.getQuestLog().completed()));
        try {
            Files.createDirectories(dir);
            // The file is named by the slug, so "My Game!" and "my game" both write my-game.json
            // and overwrite each other.
            MAPPER.writeValue(file(slug(session.getSlotName())).toFile(), data);
        } catch (IOException e) {
            throw new SaveException("the game could not be saved (" + e.getMessage() + ").", e);
        }
    }

    /** A fresh world with the saved state laid on it, under the same slot name. */
    public GameSession load(String slug) throws SaveException {
        Path file = file(slug);
        // Checked first so a missing slot gets its own message; the cause is null because no
        // exception lies behind it.
        if (!Files.exists(file)) throw new SaveException("there is no save named '" + slug + "'.", null);
        SaveData data;
        try {
            data = MAPPER.readValue(file.toFile(), SaveData.class);
        } catch (IOException e) {
            throw new SaveException("the save '" + slug + "' is damaged.", e);
        }
        // The static content is read from world.json again; only what SaveData holds is laid over
        // it.
        WorldLoader.LoadResult fresh = new WorldLoader().load();
        World world = fresh.world();
        Player player = fresh.player();
        try {
            // The fresh world has every item in its starting room, so rooms are emptied first;
            // without this, an item taken before saving would be both back in its room and in the
            // inventory.
            world.getRooms().values().forEach(room -> room.getItems().clear());
            data.roomItems().forEach((roomId, ids) ->
                    ids.forEach(id -> known(world.getRooms(), roomId).addItem(known(world.getItems(), id))));
            data.inventory().forEach(id -> player.addItem(known(world.getItems(), id)));
            for (Item item : world.getItems().values()) {
                // Every switchable item is set, so one not listed in the save is switched off even
                // if the fresh world starts it on.
                if (item instanceof SwitchableItem s) s.setOn(data.switchedOn().contains(item.getId()));
            }
            // Cleared because the fresh Player already recorded its start room; the saved list
            // then restores the original visit order. The setCurrentRoom below adds a room the
            // list already holds, so the order does not change.
            player.getVisitedRoomIds().clear();
            player.getVisitedRoomIds().addAll(data.visited());
            player.setCurrentRoom(known(world.getRooms(), data.room()));
        } catch (IllegalArgumentException e) {
            throw new SaveException("the save '" + slug + "' does not fit this world.", e);
        }
        // The saved display name is kept, so saving again writes to the same slug file.
        GameSession session = new GameSession(world, player, data.name());
        session.setTurn(data.turn());
        session.getState().restore(data.flags());
        session.getQuestLog().restore(data.activeQuests(), data.completedQuests());
        return session;
    }

    /** The saved slots, newest first; a file that can't be read is still listed, so loading it can say why. */
    public List<SaveSlotInfo> list() {
        // No folder yet simply means there are no saves.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.getFileName().toString().endsWith(".json"))
                    .sorted(Comparator.comparing(SaveService::modified).reversed())
                    .map(SaveService::info)
                    .toList();
        } catch (IOException e) {
            log.warn("Could not list the saves in {}", dir, e);
            return List.of();
        }
    }

    private static SaveSlotInfo info(Path file) {
        String slug = file.getFileName().toString().replaceFirst("\\.json$", "");
        try {
            SaveData data = MAPPER.readValue(file.toFile(), SaveData.class);
            return new SaveSlotInfo(slug, data.name(), data.turn(), data.roomName());
        } catch (IOException e) {
            // An unreadable file is shown with its slug as its name, turn 0 and the room
            // "unreadable"; choosing it then reports the damage through load.
            return new SaveSlotInfo(slug, slug, 0, "unreadable");
        }
    }

    private static FileTime modified(Path file) {
        try {
            return Files.getLastModifiedTime(file);
        } catch (IOException e) {
            // The epoch, so one unreadable timestamp does not stop the whole list.
            return FileTime.fromMillis(0);
        }
    }

    private static <T> T known(Map<String, T> byId, String id) {
        T found = byId.get(id);
        if (found == null) throw new IllegalArgumentException("unknown id '" + id + "'");
        return found;
    }

    private Path file(String slug) {
        return dir.resolve(slug + ".json");
    }

    /** The slot name as a file-safe name: "My Game!" is saved as my-game.json. */
    static String slug(String name) {
        // Example: "My Game!" lowercases to "my game!", each run of other characters becomes one
        // dash to give "my-game-", and the trailing dash is trimmed to "my-game". A name with no
        // letters or digits, such as "!!", becomes "-", then "", so it falls back to "save".
        String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        return slug.isEmpty() ? "save" : slug;
    }
}
