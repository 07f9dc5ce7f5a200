package thb.jeanluc.adventure.model;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import thb.jeanluc.adventure.model.item.Item;

/** The static content of a game: rooms, items, recipes, quests and endings. */
@Getter
@RequiredArgsConstructor
public class World {
    private final String title;
    private final String welcomeMessage;
    private final Map<String, Room> rooms;
    /** Every item of the world by id, wherever it starts (effects and recipes hand these out). */
    private final Map<String, Item> items;
    /** By Combination.key of the two item ids. */
    private final Map<String, Combination> combinations;
    private final Map<String, Quest> quests;
    /** In file order: the first whose conditions hold is the one reached. */
    private final List<Ending> endings;
}
