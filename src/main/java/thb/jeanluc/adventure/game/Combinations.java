/*
 * Checks that both items are reachable and looks up the recipe in the world's combination table.
 * It then checks the recipe's requirements and, only if they hold, consumes the inputs, adds the
 * product, applies the effects and prints the response, in that order.
 */
package thb.jeanluc.adventure.game;

import thb.jeanluc.adventure.model.Combination;
import thb.jeanluc.adventure.model.item.Item;

/** Resolves "use X on Y" combination recipes. */
public final class Combinations {

    private Combinations() {}

    public static void tryUse(GameContext ctx, String idX, String idY) {
        // An id counts as present if it is in the inventory or the current room; the first missing
        // id is reported and nothing else happens.
        if (!present(ctx, idX)) { ctx.getIo().write(noSuch(idX)); return; }
        if (!present(ctx, idY)) { ctx.getIo().write(noSuch(idY)); return; }

        Combination c = ctx.getWorld().getCombinations().get(Combination.key(idX, idY));
        if (c == null) {
            ctx.getIo().write("Nothing happens.");
            return;
        }
        // A failed requirement changes no items or flags; the recipe's fail text is shown when
        // set.
        if (!Conditions.all(c.requires(), ctx)) {
            ctx.getIo().write(c.failText() != null ? c.failText() : "Nothing happens.");
            return;
        }

        // Consume inputs
        for (String id : c.consume()) removeFromAnywhere(ctx, id);
        // Produce output
        if (c.produce() != null) {
            Item produced = ctx.getWorld().getItems().get(c.produce());
            if (produced != null) ctx.getPlayer().addItem(produced);
        }
        // Apply effects
        Effects.applyAll(c.effects(), ctx);

        if (c.response() != null && !c.response().isBlank()) ctx.getIo().write(c.response());
    }

    private static boolean present(GameContext ctx, String id) {
        return ctx.getPlayer().hasItem(id)
                || ctx.getPlayer().getCurrentRoom().findItem(id).isPresent();
    }

    private static void removeFromAnywhere(GameContext ctx, String id) {
        // The inventory is tried first; the room loses the item only when the player did not hold
        // it.
        if (ctx.getPlayer().removeItem(id).isEmpty()) {
            ctx.getPlayer().getCurrentRoom().removeItem(id);
        }
    }

    private static String noSuch(String id) {
        return "There is no '" + id + "' here or in your inventory.";
    }
}
