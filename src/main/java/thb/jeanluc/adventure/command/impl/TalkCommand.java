/*
 * Prints what an NPC in the current room says: the first dialogue line whose conditions all hold,
 * or the NPC's greeting if none do.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;
import java.util.Optional;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.Conditions;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.model.DialogueLine;
import thb.jeanluc.adventure.model.Npc;

public class TalkCommand implements Command {

    @Override public void execute(GameContext ctx, List<String> args) {
        if (args.isEmpty()) {
            ctx.getIo().write("Talk to whom?");
            return;
        }
        String npcId = args.getFirst();
        Optional<Npc> npc = ctx.getPlayer().getCurrentRoom().findNpc(npcId);
        if (npc.isEmpty()) {
            ctx.getIo().write("There is no '" + npcId + "' here to talk to.");
            return;
        }

        Npc found = npc.get();
        String line = found.getGreeting();
        // Order matters here: the first matching line wins, so more specific lines must come
        // before general ones. A line with a null or empty condition list always matches, because
        // Conditions.all returns true for both.
        for (DialogueLine dl : found.getDialogue()) {
            if (Conditions.all(dl.when(), ctx)) {
                line = dl.text();
                break;
            }
        }
        ctx.getIo().write(found.getName() + " says: " + line);
    }

    @Override public String help() { return "talk <npc>  -  start a conversation with an NPC (alias: speak)"; }
}
