package thb.jeanluc.adventure.game;

import thb.jeanluc.adventure.io.GameIO;
import thb.jeanluc.adventure.model.Player;
import thb.jeanluc.adventure.model.World;

public class GameContext {
    private final GameSession session;
    private final GameIO io;
    /**
     * Defaults to a no-op, so save() does nothing until a callback is set.
     */
    private Runnable saveCallback = () -> { };

    public GameContext(GameSession session, GameIO io) {
        this.session = session;
        this.io = io;
    }

    /** Convenience constructor: builds a fresh session around the given world and player. */
    public GameContext(World world, Player player, GameIO io) {
        // This constructor always uses the slot name "session".
        this(new GameSession(world, player, "session"), io);
    }

    public GameSession getSession() { return session; }
    public World getWorld() { return session.getWorld(); }
    public Player getPlayer() { return session.getPlayer(); }
    public GameState getState() { return session.getState(); }
    public QuestLog getQuestLog() { return session.getQuestLog(); }
    public GameIO getIo() { return io; }

    /**
     * Passing null makes the next save() throw NullPointerException.
     */
    public void setSaveCallback(Runnable saveCallback) { this.saveCallback = saveCallback; }

    /** Persists the current session via the save callback (no-op by default). */
    public void save() { saveCallback.run(); }
}
