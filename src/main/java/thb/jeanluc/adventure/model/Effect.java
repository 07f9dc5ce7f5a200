package thb.jeanluc.adventure.model;

/** One change to the game state; see game.Effects. */
public record Effect(Type type, String arg) {
    public enum Type { SET_FLAG, CLEAR_FLAG, GIVE_ITEM, REMOVE_ITEM, SAY, START_QUEST }
}
