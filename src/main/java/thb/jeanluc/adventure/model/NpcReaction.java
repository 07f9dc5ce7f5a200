package thb.jeanluc.adventure.model;

import java.util.List;

import lombok.Value;

import thb.jeanluc.adventure.model.item.Item;

/** What an NPC does when given an item; consumes and gives may be null. */
@Value
public class NpcReaction {
    List<Condition> requires;
    Item consumes;
    Item gives;
    List<Effect> effects;
    String response;
}
