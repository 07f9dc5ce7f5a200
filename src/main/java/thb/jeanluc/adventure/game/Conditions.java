/*
 * Checks conditions against the session: FLAG and NOT_FLAG read game-state flags, and HAS_ITEM
 * checks the player's inventory.
 */
package thb.jeanluc.adventure.game;

import java.util.List;

import thb.jeanluc.adventure.model.Condition;

/** Evaluates conditions. All conditions are AND-ed. */
public final class Conditions {

    private Conditions() {}

    public static boolean holds(Condition c, GameContext ctx) {
        return switch (c.type()) {
            case FLAG -> ctx.getState().isSet(c.arg());
            case NOT_FLAG -> !ctx.getState().isSet(c.arg());
            case HAS_ITEM -> ctx.getPlayer().hasItem(c.arg());
        };
    }

    public static boolean all(List<Condition> conditions, GameContext ctx) {
        // A null list counts as having no requirements and holds, as does an empty one; evaluation
        // stops at the first failing condition.
        if (conditions == null) return true;
        for (Condition c : conditions) {
            if (!holds(c, ctx)) return false;
        }
        return true;
    }
}
