/*
 * Gives a carried item to an NPC in the current room, with the NPC's reaction for that item id
 * deciding the outcome. Each check (item carried, NPC present, reaction exists, requirements met)
 * stops with a message and changes nothing. A successful give may take an item, hand one back,
 * apply effects and then print the NPC's response.
 */
package thb.jeanluc.adventure.command.impl;

import java.util.List;
import java.util.Optional;

import thb.jeanluc.adventure.command.Command;
import thb.jeanluc.adventure.game.Conditions;
import thb.jeanluc.adventure.game.Effects;
import thb.jeanluc.adventure.game.GameContext;
import thb.jeanluc.adventure.model.Npc;
import thb.jeanluc.adventure.model.NpcReaction;
import thb.jeanluc.adventure.model.item.Item;

public class GiveCommand implements Command {

    @Override
    public void execute(GameContext ctx, List<String> args) {
        // The parser has already dropped fillers, so "give key to butler" arrives as ["key",
        // "butler"].
        if (args.size() < 2) {
            ctx.getIo().write("Usage: give <item> <npc>.");
            return;
        }
        String itemId = args.get(0);
        String npcId = args.get(1);

        // The item is only checked for here; it leaves the inventory only if the reaction consumes
        // it.
        Optional<Item> held = ctx.getPlayer().findItem(itemId);
        if (held.isEmpty()) {
            ctx.getIo().write("You are not carrying '" + itemId + "'.");
            return;
        }
        Optional<Npc> npcOpt = ctx.getPlayer().getCurrentRoom().findNpc(npcId);
        if (npcOpt.isEmpty()) {
            ctx.getIo().write("There is no '" + npcId + "' here.");
            return;
        }
        Npc npc = npcOpt.get();
        Optional<NpcReaction> reactionOpt = npc.reactionFor(itemId);
        if (reactionOpt.isEmpty()) {
            ctx.getIo().write(npc.getName() + " does not react to the " + held.get().getName() + ".");
            return;
        }
        NpcReaction reaction = reactionOpt.get();
        // If requirements are unmet, the NPC refuses before any item moves or effect applies.
        if (!Conditions.all(reaction.getRequires(), ctx)) {
            ctx.getIo().write(npc.getName() + " isn't ready for that yet.");
            return;
        }
        // Removal goes by the id of the item the reaction names, which need not be the item
        // offered; with no consumed item the player keeps what they offered.
        if (reaction.getConsumes() != null) {
            ctx.getPlayer().removeItem(reaction.getConsumes().getId());
        }
        if (reaction.getGives() != null) {
            ctx.getPlayer().addItem(reaction.getGives());
        }
        // The item exchange is done before the effects are applied, and the response line is
        // written last.
        Effects.applyAll(reaction.getEffects(), ctx);
        ctx.getIo().write(npc.getName() + ": " + reaction.getResponse());
    }

    @Override
    public String help() {
        return "give <item> <npc>  -  hand an item to an NPC";
    }
}
