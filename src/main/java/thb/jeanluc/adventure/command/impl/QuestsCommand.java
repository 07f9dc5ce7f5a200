/*
 * Ignores its arguments and shows the quest view that `QuestEngine.viewOf` builds from the current
 * context.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.game.QuestEngine;

public class QuestsCommand implements Command {

    @Override
    public void execute(final GameContext ctx, final List<String> args) {
        ctx.getIo().showQuests(QuestEngine.viewOf(ctx));
    }

    @Override
    public String help() {
        return "quests  -  show your active and completed quests (alias: log, journal)";
    }
}
