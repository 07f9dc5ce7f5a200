/*
 * Groups one game's world, player, flags, quest log, save slot name and turn counter; every new
 * session starts with empty flags and an empty quest log.
 */
package thb.jeanluc.adventure.game;

import lombok.Getter;

import thb.jeanluc.adventure.model.Player;
import thb.jeanluc.adventure.model.World;

/**
 * Mutable state of a running game.
 */
@Getter
public class GameSession {

    private final World world;
    private final Player player;
    private final GameState state = new GameState();
    private final QuestLog questLog = new QuestLog();
    private final String slotName;
    /**
     * Starts at zero and is raised by incrementTurn or replaced by setTurn.
     */
    private int turn;

    public GameSession(World world, Player player, String slotName) {
        this.world = world;
        this.player = player;
        this.slotName = slotName;
    }

    public void setTurn(int turn) { this.turn = turn; }

    public void incrementTurn() { this.turn++; }
}
