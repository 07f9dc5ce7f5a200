package thb.jeanluc.adventure.model;

/** One test on the game state; see game.Conditions. */
public record Condition(Type type, String arg) {
    public enum Type { FLAG, NOT_FLAG, HAS_ITEM }
}
