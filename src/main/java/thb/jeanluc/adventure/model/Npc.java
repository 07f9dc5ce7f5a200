package thb.jeanluc.adventure.model;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** A character in a room that can be talked to and given items. */
@Getter
@RequiredArgsConstructor
public class Npc {
    private final String id;
    private final String name;
    private final String description;
    private final String greeting;
    private final List<DialogueLine> dialogue;
    /** By the id of the item given. */
    private final Map<String, NpcReaction> reactions;

    public Optional<NpcReaction> reactionFor(String itemId) {
        return Optional.ofNullable(reactions.get(itemId));
    }
}
