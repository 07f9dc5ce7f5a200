package thb.jeanluc.adventure.game;

import java.util.Collection;
import java.util.List;

import thb.jeanluc.adventure.io.text.QuestView;
import thb.jeanluc.adventure.model.Quest;

/** Completes active quests whose conditions hold and describes the quest log. */
public final class QuestEngine {

    private QuestEngine() {}

    public static void tick(GameContext ctx) {
        for (Quest q : ctx.getWorld().getQuests().values()) {
            // Only active quests complete, and complete() moves them out, so each is told once.
            if (ctx.getQuestLog().active().contains(q.id()) && Conditions.all(q.completeWhen(), ctx)) {
                ctx.getQuestLog().complete(q.id());
                ctx.getIo().write("Quest completed: " + q.title());
            }
        }
    }

    public static QuestView viewOf(GameContext ctx) {
        return new QuestView(titles(ctx, ctx.getQuestLog().active()), titles(ctx, ctx.getQuestLog().completed()));
    }

    private static List<String> titles(GameContext ctx, Collection<String> ids) {
        // A quest id the world does not know (an old save) is shown as the id itself.
        return ids.stream().map(id -> {
            Quest q = ctx.getWorld().getQuests().get(id);
            return q == null ? id : q.title();
        }).toList();
    }
}
