package thb.jeanluc.adventure.game;

import java.util.Collection;

import thb.jeanluc.adventure.model.Room;
import thb.jeanluc.adventure.model.item.Item;
import thb.jeanluc.adventure.model.item.SwitchableItem;

/**
 * Determines whether the player can see a room. A room is lit if it is not dark, if the player
 * carries an active light source, or if an active light source lies in the room.
 */
public final class Light {

    private Light() {}

    public static boolean isLit(GameContext ctx, Room room) {
        if (!room.isDark()) return true;
        // A dark room is lit by an active light in the inventory or in that room; lights in other
        // rooms never count.
        return hasActiveLight(ctx.getPlayer().getInventory().values())
                || hasActiveLight(room.getItems().values());
    }

    /** True if the player is carrying a lit light source. */
    public static boolean carryingLight(GameContext ctx) {
        // Unlike isLit, this ignores lights lying in the room.
        return hasActiveLight(ctx.getPlayer().getInventory().values());
    }

    private static boolean hasActiveLight(Collection<Item> items) {
        for (Item it : items) {
            if (isActiveLight(it)) return true;
        }
        return false;
    }

    private static boolean isActiveLight(Item it) {
        // Items not flagged as lights never count, whatever their on state.
        if (!it.isLight()) return false;
        // Non-switchable light sources are always on; switchables must be on.
        return !(it instanceof SwitchableItem s) || s.isOn();
    }
}
