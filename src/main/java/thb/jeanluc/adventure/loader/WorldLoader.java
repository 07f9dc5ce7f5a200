/*
 * Reads the world from a classpath JSON resource with Jackson and turns its id-based records into
 * linked objects. Items are indexed by id first. Rooms are then created in one pass and wired to
 * their exits, locks, items and characters in a second, and finally combinations and quests are
 * indexed. Every id that a room, reaction or start field names must resolve, or loading stops with
 * an IllegalStateException. The static read helper is shared with the tutorial loader.
 */
package thb.jeanluc.adventure.loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;

import thb.jeanluc.adventure.model.Combination;
import thb.jeanluc.adventure.model.Condition;
import thb.jeanluc.adventure.model.DescriptionState;
import thb.jeanluc.adventure.model.DialogueLine;
import thb.jeanluc.adventure.model.Direction;
import thb.jeanluc.adventure.model.Effect;
import thb.jeanluc.adventure.model.Ending;
import thb.jeanluc.adventure.model.ExitLock;
import thb.jeanluc.adventure.model.Npc;
import thb.jeanluc.adventure.model.NpcReaction;
import thb.jeanluc.adventure.model.Player;
import thb.jeanluc.adventure.model.Quest;
import thb.jeanluc.adventure.model.Room;
import thb.jeanluc.adventure.model.World;
import thb.jeanluc.adventure.model.item.Item;

/** Builds the world and the player from world.json on the classpath. */
public class WorldLoader {

    /** Items are plain classes whose private fields Jackson fills directly. */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    private final String resource;

    public record LoadResult(World world, Player player) {
    }

    /** The file's shape: rooms name their exits, items and reactions by id. */
    record WorldFile(String title, String welcome, String start, int gold, List<Item> items,
                     List<RoomFile> rooms, List<Combination> combinations, List<Quest> quests,
                     List<Ending> endings) {
    }

    /**
     * Lists and maps that are absent from the JSON come in as null (and an absent dark flag as
     * false), which orEmpty or a null check handles.
     */
    record RoomFile(String id, String name, String description, List<DescriptionState> states,
                    boolean dark, String music, Map<Direction, String> exits,
                    Map<Direction, ExitLock> locks, List<String> items, List<NpcFile> npcs) {
    }

    record NpcFile(String id, String name, String description, String greeting,
                   List<DialogueLine> dialogue, List<ReactionFile> reactions) {
    }

    /**
     * item is the key the reaction is filed under. consumes and gives are item ids, resolved when
     * the character is built.
     */
    record ReactionFile(String item, List<Condition> requires, String consumes, String gives,
                        List<Effect> effects, String response) {
    }

    public WorldLoader() {
        this("world.json");
    }

    WorldLoader(String resource) {
        this.resource = resource;
    }

    /** Builds fresh objects on every call, so nothing carries over from an earlier game. */
    public LoadResult load() {
        WorldFile file = read(resource, WorldFile.class);
        Map<String, Item> items = new LinkedHashMap<>();
        file.items().forEach(item -> items.put(item.getId(), item));

        Map<String, Room> rooms = new LinkedHashMap<>();
        for (RoomFile r : file.rooms()) {
            rooms.put(r.id(), new Room(r.id(), r.name(), r.description(), orEmpty(r.states()), r.dark(), r.music()));
        }
        // Exits can point at rooms further down the file, so they are linked in a second pass.
        for (RoomFile r : file.rooms()) {
            Room room = rooms.get(r.id());
            if (r.exits() != null) r.exits().forEach((dir, id) -> room.getExits().put(dir, lookup(rooms, id, "room")));
            if (r.locks() != null) room.getExitLocks().putAll(r.locks());
            for (String id : orEmpty(r.items())) room.addItem(lookup(items, id, "item"));
            // Characters are keyed by id within their room, so a repeated id keeps only the last
            // one.
            for (NpcFile n : orEmpty(r.npcs())) room.getNpcs().put(n.id(), npc(n, items));
        }

        Map<String, Combination> combinations = new LinkedHashMap<>();
        for (Combination c : orEmpty(file.combinations())) {
            // Only the first two listed ids form the key, so items [key, chest] are filed under
            // chest+key. A later recipe for the same pair replaces the earlier one.
            combinations.put(Combination.key(c.items().get(0), c.items().get(1)), c);
        }
        Map<String, Quest> quests = new LinkedHashMap<>();
        orEmpty(file.quests()).forEach(q -> quests.put(q.id(), q));

        World world = new World(file.title(), file.welcome(), rooms, items, combinations, quests,
                orEmpty(file.endings()));
        // A start id that names no room fails here, after the rest of the world is built.
        return new LoadResult(world, new Player(lookup(rooms, file.start(), "start room"), file.gold()));
    }

    private static Npc npc(NpcFile n, Map<String, Item> items) {
        Map<String, NpcReaction> reactions = new LinkedHashMap<>();
        for (ReactionFile r : orEmpty(n.reactions())) {
            // A second reaction for the same item replaces the first. A null consumes or gives id
            // means none rather than an error.
            reactions.put(r.item(), new NpcReaction(r.requires(),
                    r.consumes() == null ? null : lookup(items, r.consumes(), "item"),
                    r.gives() == null ? null : lookup(items, r.gives(), "item"),
                    r.effects(), r.response()));
        }
        return new Npc(n.id(), n.name(), n.description(), n.greeting(), orEmpty(n.dialogue()), reactions);
    }

    private static <T> T lookup(Map<String, T> map, String id, String what) {
        T found = map.get(id);
        // Fails at load time with the kind and id, such as an unknown item 'lamp', instead of
        // leaving a null to fail later in play.
        if (found == null) throw new IllegalStateException("world.json names an unknown " + what + " '" + id + "'");
        return found;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? List.of() : list;
    }

    /** Reads a JSON resource from the classpath; a missing or broken file says which and why. */
    static <T> T read(String resource, Class<T> type) {
        try (InputStream in = WorldLoader.class.getClassLoader().getResourceAsStream(resource)) {
            // getResourceAsStream returns null for a missing file, so that case is checked before
            // Jackson reads. try-with-resources accepts the null.
            if (in == null) throw new IllegalStateException(resource + " is missing from the classpath");
            return MAPPER.readValue(in, type);
        } catch (IOException e) {
            // Jackson's parse and mapping errors are IOExceptions too, so a malformed file also
            // lands here, wrapped unchecked with its cause kept.
            throw new IllegalStateException(resource + " could not be read: " + e.getMessage(), e);
        }
    }
}
