/*
 * Carries out effects by changing the session: flags are set or cleared, items are given to or
 * taken from the player, text is written and quests are started.
 */
package thb.jeanluc.adventure.game;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import thb.jeanluc.adventure.model.Effect;
import thb.jeanluc.adventure.model.item.Item;

/** Applies effects. */
@Slf4j
public final class Effects {

    private Effects() {}

    public static void apply(Effect e, GameContext ctx) {
        switch (e.type()) {
            case SET_FLAG -> ctx.getState().set(e.arg());
            case CLEAR_FLAG -> ctx.getState().clear(e.arg());
            case GIVE_ITEM -> {
                Item it = ctx.getWorld().getItems().get(e.arg());
                // An unknown item id is logged and skipped rather than thrown, so the rest of the
                // list still runs.
                if (it == null) {
                    log.warn("Effect GIVE_ITEM references unknown item '{}'", e.arg());
                } else {
                    ctx.getPlayer().addItem(it);
                }
            }
            case REMOVE_ITEM -> ctx.getPlayer().removeItem(e.arg());
            case SAY -> ctx.getIo().write(e.arg());
            case START_QUEST -> ctx.getQuestLog().start(e.arg());
            default -> { }
        }
    }

    public static void applyAll(List<Effect> effects, GameContext ctx) {
        // A null list applies nothing; otherwise effects run in list order.
        if (effects == null) return;
        for (Effect e : effects) apply(e, ctx);
    }
}
